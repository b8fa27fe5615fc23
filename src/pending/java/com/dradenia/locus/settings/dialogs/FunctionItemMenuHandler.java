/*
 * Builds the popup menu for a row in the functions panel. Only rows with a positive itemId get a
 * menu, which offers Change and Remove. Clicks go back to the fragment together with the row's
 * position in itemList.
 */
package com.dradenia.locus.settings.dialogs;

import android.view.View;

import com.dradenia.gis.t4gis.R;

import app.layout2.PanelCallback;
import app.listitem.ItemMenuCallback;
import app.listitem.ListItemParams;
import app.sheet.AttachmentsPanelBuilder;

public final class FunctionItemMenuHandler implements ItemMenuCallback {

    public final PrefFunctionsPanel.FunctionsPanelFragment owner;

    public FunctionItemMenuHandler(PrefFunctionsPanel.FunctionsPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasMenu(ListItemParams item) {
        return item.itemId > 0;
    }

    @Override
    public void onMenuClick(ListItemParams item, View anchor) {
        PrefFunctionsPanel.FunctionsPanelFragment fragment = this.owner;

        // indexOf matches by equals, and if the item is not in itemList the position becomes -1.
        int position = fragment.itemList.indexOf(item);

        AttachmentsPanelBuilder panel = new AttachmentsPanelBuilder(fragment.requireActivity(), anchor, 0, 0);

        AttachmentsPanelBuilder.addItemDefault(panel, 1315L, R.string.change, R.drawable.ic_edit, null, 8);
        AttachmentsPanelBuilder.addItemDefault(panel, 1328L, R.string.remove, R.drawable.ic_delete, null, 8);

        // The handler gets the fragment and the position found above, so a chosen entry is tied to
        // that row.
        panel.clickHandler = new PanelCallback(fragment, position, 2);

        panel.show(false);
    }
}
