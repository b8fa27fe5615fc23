/*
 * Dispatches a click to a track-recording or map action chosen when the listener is created,
 * acting on the activity it was given.
 */
package app.dialogs2;

import android.view.View;

import app.action.ActionId;
import app.dialog.SidePanelActivity;
import app.gis.GisUtils;
import app.track3.AutoStartMode;
import app.track3.TrackRecordActions;

/**
 * Click handler for the close dialog's process rows. Type 0 discards the track recording, 1 stops
 * it, and any other value calls GisUtils.showCreatingDialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final SidePanelActivity context;

    public DialogClickListener(int type, SidePanelActivity sidePanelActivity) {
        this.type = type;
        this.context = sidePanelActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        SidePanelActivity sidePanelActivity = this.context;
        switch (type) {
            case 0:
                TrackRecordActions.discard(sidePanelActivity);
                return;
            case 1:
                // The stop is tagged ActionId.CLOSE_DIALOG, the same id the pause in
                // ActiveProcessItem.stopProcess uses.
                TrackRecordActions.stop(sidePanelActivity, AutoStartMode.PROFILE, ActionId.CLOSE_DIALOG);
                return;
            default:
                // The activity must be a BaseActivity here, or the cast throws ClassCastException.
                GisUtils.showCreatingDialog((app.ui10.BaseActivity) sidePanelActivity);
                return;
        }
    }
}
