/*
 * Represents one kind of background process that the close dialog can report and stop, chosen by
 * type. isRunning reads that process's global running flag or state. stopProcess stops it through
 * the process's own controller, and only when it is running. The item holds no process state
 * itself: CloseDialogFragment sets owner and view when it builds a row, and setupStopButton wires
 * the row's stop button through a ClickDispatcher bound to this item.
 */
package app.dialogs2;

import android.view.View;
import android.widget.ImageButton;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapDownload.MapDownloadService;
import com.dradenia.locus.features.tasksQueue.TasksService;

import app.action.ActionId;
import app.dialog.SidePanelActivity;
import app.listitem.ClickDispatcher;
import app.navigation2.ManeuverGuidanceTrack;
import locus.ui.helpers.TrackUiHelpers;
import app.coordinate.ServiceHelpers;
import app.tasks5.TaskQueueManager;
import app.track3.TrackRecordActions;

public final class ActiveProcessItem {
    /**
     * Selects the process: 0 is track recording, 1 is map download, 2 is the task queue, and any
     * other value is guidance on a ManeuverGuidanceTrack.
     */
    public final int type;
    public CloseDialogFragment owner;
    /**
     * The row view; CloseDialogFragment.hasVisibleProcess counts the process as shown when this is
     * non-null and VISIBLE.
     */
    public View view;

    public ActiveProcessItem(int type) {
        this.type = type;
    }

    public final void stopProcess(SidePanelActivity sidePanelActivity) {
        int type = this.type;
        switch (type) {
            case 0:
                if (TrackUiHelpers.isTrackRecording) {
                    TrackRecordActions.pause(sidePanelActivity, true, null, ActionId.CLOSE_DIALOG);
                    break;
                }
                break;
            case 1:
                if (MapDownloadService.isThreadRunning()) {
                    MapDownloadService.setAbortReason(2);
                    break;
                }
                break;
            case 2:
                if (TasksService.running) {
                    // The shared instance is stopped and then unpublished under the class lock, so
                    // another holder of the lock never sees a stopped instance still set.
                    synchronized (TaskQueueManager.classMutex) {
                        TaskQueueManager instance = TaskQueueManager.instance;
                        if (instance != null) {
                            instance.stop(false);
                        }
                        TaskQueueManager.instance = null;
                    }
                    break;
                }
                break;
            default:
                if (isRunning()) {
                    ServiceHelpers.getBillingManager().stopIfActive();
                    break;
                }
                break;
        }
    }

    public final boolean isRunning() {
        int type = this.type;
        switch (type) {
            case 0:
                return TrackUiHelpers.isTrackRecording;
            case 1:
                return MapDownloadService.isThreadRunning();
            case 2:
                return TasksService.running;
            default:
                // When no license is loaded the operand is null, and null instanceof anything is
                // false, so guidance counts as not running.
                return (ServiceHelpers.isLicenseLoaded() ? ServiceHelpers.getBillingManager().activeNavigation : null) instanceof ManeuverGuidanceTrack;
        }
    }

    public final void setupStopButton(View view, View.OnClickListener onClickListener) {
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.image_button_stop);
        imageButton.setImageResource(R.drawable.ic_text_stop);
        imageButton.setOnClickListener(new ClickDispatcher(27, this, onClickListener));
    }
}
