/*
 * Downloads elevation data for each area an ElevationProcessor lists as needed, then computes
 * track elevations and reports the outcome through a PressureValueUpdater. bind runs the download
 * loop and publishes progress. onFinished then either computes elevations at once or hands the
 * work to a progress dialog. The running flag links the two: clearing it stops the loop early and
 * makes onFinished report false instead of computing.
 */
package app.dialogs2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gui.activities.PressureValueUpdater;

import java.util.ArrayList;

import app.bridge2.Bridge;
import app.core.ServerHelper;
import app.dialog.SidePanelActivity;
import elevation.AltitudeComputeTask;
import elevation.ElevationPoint;
import elevation.ElevationProcessor;
import app.helper.FragmentHelper;
import app.result.base.AppHelpers;
import app.task4.BackgroundTask;
import app.task4.TaskProgressDialog;
import app.toast.ToastUtils;
import app.util5.AppUtils;

public final class AltitudeDownloadTask extends AppUtils {
    public final PressureValueUpdater callback;
    public final ElevationProcessor altitudeData;
    public final SidePanelActivity fragment;
    /**
     * True from construction. bind checks it before each area, so clearing it ends the loop at the
     * next area rather than during a download.
     */
    public boolean running;

    public AltitudeDownloadTask(ElevationProcessor altitudeData, SidePanelActivity fragment, PressureValueUpdater pressureValueUpdater) {
        super(24);
        this.altitudeData = altitudeData;
        this.fragment = fragment;
        this.callback = pressureValueUpdater;
        this.running = true;
    }

    @Override
    public final CharSequence getTitleText() {
        return this.fragment.getString(R.string.downloading);
    }

    @Override
    public final int getDefaultPriority() {
        // The number of areas, the same count of steps that bind walks through.
        return this.altitudeData.validAreas.size();
    }

    @Override
    public final void onFinished() {
        if (!this.running) {
            this.callback.setEnabledState(false);
            return;
        }
        ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.download_complete);
        SidePanelActivity sidePanelActivity = fragment;
        sidePanelActivity.getClass();
        ElevationProcessor elevationProcessor = this.altitudeData;
        elevationProcessor.getClass();
        this.callback.getClass();
        // Fewer than 100 locations are computed here and the result goes straight to the callback;
        // 100 or more go to AltitudeComputeTask inside a progress dialog. For example, 99
        // locations compute inline and 100 open the dialog.
        if (elevationProcessor.locations.length < 100) {
            this.callback.setEnabledState(elevationProcessor.processElevations2(null));
            return;
        }
        TaskProgressDialog taskProgressDialog = new TaskProgressDialog();
        AltitudeComputeTask altitudeComputeTask = new AltitudeComputeTask(elevationProcessor, this.callback);
        taskProgressDialog.setTaskInfo(altitudeComputeTask);
        FragmentHelper.showDialog(sidePanelActivity, taskProgressDialog, "DIALOG_TAG_COMPUTE_ALTITUDE");
    }

    @Override
    public final void bind(BackgroundTask backgroundTask) {
        ArrayList<ElevationPoint> areas = this.altitudeData.validAreas;
        int size = areas.size();
        for (int i = 0; i < size && this.running; i++) {
            // Progress is the zero-based index of the area about to be fetched, published before
            // its download starts.
            backgroundTask.publishProgressValue(i);
            ServerHelper.downloadHgt(areas.get(i), new Bridge(this, 16));
        }
    }
}
