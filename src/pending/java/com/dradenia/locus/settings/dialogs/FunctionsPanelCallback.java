/*
 * Filter and selection callback for the functions panel. accept reports whether an id is already
 * one of the panel's functions, and attach hands the chosen action to the fragment.
 */
package com.dradenia.locus.settings.dialogs;

import app.actions5.MenuAction;
import app.actions5.TrackFilter;

import java.util.ArrayList;

public final class FunctionsPanelCallback implements TrackFilter {

    public final PrefFunctionsPanel.FunctionsPanelFragment owner;

    public FunctionsPanelCallback(PrefFunctionsPanel.FunctionsPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(long itemId) {
        ArrayList<MenuAction> functions = (ArrayList<MenuAction>) ((PrefFunctionsPanel) this.owner.getFactory()).getPanelFunctions();

        boolean found = false;
        // The loop scans the whole list without stopping at the first match, and an empty list
        // gives false.
        for(MenuAction function : functions) {
            if(function.itemId == itemId) {
                found = true;
            }
        }
        return found;
    }

    @Override
    public void attach(MenuAction selectedObject) {
        this.owner.setCurrentFunction(selectedObject);
    }
}
