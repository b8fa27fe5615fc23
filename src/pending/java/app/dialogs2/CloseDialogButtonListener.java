/*
 * Button handler for CloseDialogFragment: type 0 runs the fragment's configured finish action, and
 * any other type acts as minimize.
 */
package app.dialogs2;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

public final class CloseDialogButtonListener implements ButtonAction {
    public final int type;
    public final CloseDialogFragment owner;

    public CloseDialogButtonListener(CloseDialogFragment closeDialogFragment, int type) {
        this.type = type;
        this.owner = closeDialogFragment;
    }

    @Override
    public final boolean onClick(SidePanelDialog sidePanelDialog, int which) {
        CloseDialogFragment closeDialogFragment = this.owner;
        switch (this.type) {
            case 0:
                CloseDialogFragment.handleFinishType(closeDialogFragment.finishType, closeDialogFragment.activity);
                return true;
            default:
                // With a process row still shown, minimizing sends the app to the background
                // through finish type 5, which also clears exitRequested. Otherwise it only clears
                // the flag; the dialog closes in both cases.
                if (closeDialogFragment.hasVisibleProcess()) {
                    CloseDialogFragment.handleFinishType(5, closeDialogFragment.activity);
                    closeDialogFragment.dismiss();
                    return false;
                }
                CloseDialogFragment.exitRequested = false;
                closeDialogFragment.dismiss();
                return false;
        }
    }
}
