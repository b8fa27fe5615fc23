package app.dialog;

import i50.a_2;

import app.request.z_2;

/**
 * Dismisses the dialog. Every index does the same thing and returns the z_2.a unit.
 */
public final class DismissAction implements a_2 {
    public final int index;
    public final SidePanelDialog dialog;

    public DismissAction(final SidePanelDialog dialog, final int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        final z_2 unit = z_2.a;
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
