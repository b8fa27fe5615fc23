/*
 * Handles the buttons of ElevationDialogFragment, each instance fixed to one action by type. Type
 * 2, the positive button when Logger2 is enabled, starts the elevation work. It downloads missing
 * areas through AltitudeDownloadTask when online, or computes elevations at once when nothing
 * needs downloading. Type 0 logs a get_elevation_fill event, and types 1 and 3 only check the
 * fragment's activity field. Every path returns true.
 */
package app.dialogs2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gui.activities.PressureValueUpdater;

import app.ui10.BaseActivity;
import app.common.ResourceStrings;
import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import elevation.AltitudeComputeTask;
import elevation.ElevationProcessor;
import app.helper.FragmentHelper;
import logging.Logger2;
import app.network2.ConnectivityMonitor;
import app.task4.TaskProgressDialog;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

public final class DialogButtonListener implements ButtonAction {
    public final int type;
    public final ElevationDialogFragment dialog;

    public DialogButtonListener(ElevationDialogFragment elevationDialogFragment, int type) {
        this.type = type;
        this.dialog = elevationDialogFragment;
    }

    @Override
    public final boolean onClick(SidePanelDialog sidePanelDialog, int which) {
        int type = this.type;
        ElevationDialogFragment elevationDialogFragment = this.dialog;
        switch (type) {
            case 0:
                // getHostContext uses requireContext, so this throws once the fragment is
                // detached.
                Logger2.INSTANCE.logEvent(elevationDialogFragment.getHostContext(), "get_elevation_fill");
                elevationDialogFragment.activity.getClass();
                return true;
            case 1:
                elevationDialogFragment.activity.getClass();
                return true;
            case 2:
                // Whether anything must be downloaded is judged from a new ElevationProcessor
                // built from selectedTracks, while the work itself uses the fragment's
                // altitudeData.
                boolean isEmpty = new ElevationProcessor(elevationDialogFragment.selectedTracks).validAreas.isEmpty();
                BaseActivity baseActivity = elevationDialogFragment.hostActivity;
                ElevationProcessor elevationProcessor = elevationDialogFragment.altitudeData;
                PressureValueUpdater pressureValueUpdater = elevationDialogFragment.activity;
                if (!isEmpty) {
                    // With areas to fetch but no connection, an alert toast is shown and the
                    // callback receives false.
                    if (!ConnectivityMonitor.isOnline()) {
                        pressureValueUpdater.getClass();
                        String message = ResourceStrings.getString(R.string.problem_with_internet_connection);
                        ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null);
                        toastPresenter.text = message;
                        toastPresenter.show3(0L);
                        pressureValueUpdater.setEnabledState(false);
                    } else {
                        // Online, the download runs in a progress dialog, and
                        // AltitudeDownloadTask.onFinished then computes the elevations.
                        TaskProgressDialog taskProgressDialog = new TaskProgressDialog();
                        AltitudeDownloadTask altitudeDownloadTask = new AltitudeDownloadTask(elevationProcessor, baseActivity, pressureValueUpdater);
                        taskProgressDialog.setTaskInfo(altitudeDownloadTask);
                        baseActivity.getClass();
                        FragmentHelper.showDialog(baseActivity, taskProgressDialog, "DIALOG_TAG_DOWNLOAD_SRTM");
                    }
                } else {
                    baseActivity.getClass();
                    elevationProcessor.getClass();
                    pressureValueUpdater.getClass();
                    // Same threshold as AltitudeDownloadTask.onFinished: under 100 locations
                    // compute inline and pass the result to the callback, otherwise
                    // AltitudeComputeTask runs in a progress dialog.
                    if (elevationProcessor.locations.length < 100) {
                        pressureValueUpdater.setEnabledState(elevationProcessor.processElevations2(null));
                    } else {
                        TaskProgressDialog taskProgressDialog2 = new TaskProgressDialog();
                        AltitudeComputeTask altitudeComputeTask = new AltitudeComputeTask(elevationProcessor, pressureValueUpdater);
                        taskProgressDialog2.setTaskInfo(altitudeComputeTask);
                        FragmentHelper.showDialog(baseActivity, taskProgressDialog2, "DIALOG_TAG_COMPUTE_ALTITUDE");
                    }
                }
                return true;
            default:
                elevationDialogFragment.activity.getClass();
                return true;
        }
    }
}
