/*
 * Cancel handler shared by two dialogs, with type picking the owner's class. Type 0 expects an
 * ElevationDialogFragment and only checks its activity field. Other types expect a
 * CloseDialogFragment, clear CloseDialogFragment.exitRequested and dismiss it.
 */
package app.dialogs2;

import android.content.DialogInterface;

import app.dialog.BaseDialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final BaseDialogFragment owner;

    public DialogCancelListener(BaseDialogFragment baseDialogFragment, int type) {
        this.type = type;
        this.owner = baseDialogFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int type = this.type;
        BaseDialogFragment baseDialogFragment = this.owner;
        switch (type) {
            case 0:
                ((ElevationDialogFragment) baseDialogFragment).activity.getClass();
                return;
            default:
                // A type that does not match the owner's class throws ClassCastException here.
                CloseDialogFragment closeDialogFragment = (CloseDialogFragment) baseDialogFragment;
                CloseDialogFragment.exitRequested = false;
                closeDialogFragment.dismiss();
                return;
        }
    }
}
