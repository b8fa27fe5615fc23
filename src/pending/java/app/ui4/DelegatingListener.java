/*
 * Lets a DialogBuilder's negativeAction or extraAction be passed where a ButtonAction is needed.
 * The field is read only when the button is clicked, so an action assigned to the builder after
 * this object is created still takes effect.
 */
package app.ui4;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

public final class DelegatingListener implements ButtonAction {
    public final int kind;
    public final DialogBuilder builder;

    public DelegatingListener(DialogBuilder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    // Forwards the click to the builder's negative (0) or extra action
    @Override
    public final boolean onClick(SidePanelDialog sidePanelDialog, int choiceIndex) {
        int kind = this.kind;
        DialogBuilder builder = this.builder;
        switch (kind) {
            case 0: {
                ButtonAction negativeAction = builder.negativeAction;
                // The chosen action must be set by click time; its return value is passed back
                // unchanged.
                return negativeAction.onClick(sidePanelDialog, choiceIndex);
            }
            default: {
                ButtonAction extraAction = builder.extraAction;
                return extraAction.onClick(sidePanelDialog, choiceIndex);
            }
        }
    }
}
