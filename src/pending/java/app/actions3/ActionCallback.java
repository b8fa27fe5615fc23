/*
 * Turns a Kotlin no-argument function into a dialog button action. Every click runs the stored
 * function and returns true to mark the click as handled.
 */
package app.actions3;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

import kotlin.jvm.functions.Function0;

public final class ActionCallback implements ButtonAction {

    public final int id;
    public final Function0 action;

    public ActionCallback(int i, Function0 function0) {
        this.id = i;
        this.action = function0;
    }

    @Override // app.dialog.ButtonAction
    public final boolean onClick(SidePanelDialog sidePanelDialog, int which_button) {
        int i = this.id;
        Function0 action = this.action;
        // Both branches do the same thing, so neither id nor button changes the outcome.
        switch (i) {
            case 0:
                action.invoke();
                return true;
            default:
                action.invoke();
                return true;
        }
    }
}
