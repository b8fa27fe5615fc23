package close;

import android.os.Bundle;

import app.dialog.SidePanelActivity;
import app.dialogs2.CloseDialogFragment;

/**
 * Shows the exit and restart dialog ({@link CloseDialogFragment}) of the given finish type over
 * the activity; posted to the UI thread by {@link CloseDialogFragment#showCloseDialog}.
 */
public final class ShowCloseDialogRunnable implements Runnable {

    private final int type;
    private final SidePanelActivity activity;

    public ShowCloseDialogRunnable(int type, SidePanelActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing or saved activity can no longer take a fragment transaction.
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("finishType", type);
        CloseDialogFragment fragment = new CloseDialogFragment();
        fragment.setArguments(arguments);
        fragment.show(activity.getSupportFragmentManager(), "CloseDialogFragment");
    }
}
