/*
 * Dismisses its SidePanelDialog; DialogBuilder gives the button row one with index 0 as its
 * close-after action.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DismissAction implements Function0 {
    /**
     * Every index, whether 0, 1 or any other, leads to the same dismiss call.
     */
    public final int index;
    public final SidePanelDialog dialog;

    public DismissAction(final SidePanelDialog dialog, final int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        final SidePanelDialog dialog = this.dialog;
        switch (this.index) {
            case 0: {
                dialog.dismiss();
                return unit;
            }
            case 1: {
                dialog.dismiss();
                return unit;
            }
            default: {
                dialog.dismiss();
                return unit;
            }
        }
    }
}
