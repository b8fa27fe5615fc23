/*
 * Runs one map-screen action per click, picked by the code fixed at construction. Each branch
 * reaches shared state through static helpers rather than through the clicked view. Only the first
 * branch uses the view, to hide it once the overlays are refreshed.
 */
package app.dashboard2;

import android.view.View;

import app.animation.VisibilityAnimation;
import navigation.GuideNavigator;
import app.map.view.MapContent;
import app.coordinate.ServiceHelpers;
import app.selection.MapSelection;
import app.selection.TrackRenderState;
import app.tasks5.TaskQueueManager;
import app.trackedit.TrackSelection;
import app.view.ViewAnimations;

import com.dradenia.locus.features.mapDownload.MapDownloadService;

/**
 * Action 0 advances the track selection, 1 sets download abort reason 2, 2 pauses the task queue,
 * and any other value (the exit dialog's navigation row) stops the track navigation.
 */
public final class MapActionClickListener implements View.OnClickListener {

    // ---------------------------------------------------------------------------------------------
    // private variables
    // ---------------------------------------------------------------------------------------------

    public final int action;

    // ---------------------------------------------------------------------------------------------
    // initialization
    // ---------------------------------------------------------------------------------------------

    public MapActionClickListener(int action) {
        this.action = action;
    }


    // ---------------------------------------------------------------------------------------------
    // internal methods
    // ---------------------------------------------------------------------------------------------

    @Override
    public final void onClick(View view) {
        int action;

        action = this.action;

        switch (action) {
            case 0:
                MapContent taskQueueMain = ServiceHelpers.getMainTaskQueue();
                // The cast requires the main selection to be a TrackSelection; any other type
                // throws ClassCastException here.
                MapSelection mapSelection = (TrackSelection) taskQueueMain.getMapSelection();

                mapSelection.editIndex = -1;

                int size = mapSelection.points.size();

                TrackRenderState overlaySetup = mapSelection.config;
                int numPoints = overlaySetup.activeIndex;

                // The active index grows by one only while it does not exceed the point count, and
                // is clamped to at least 1: with 3 points, 2 becomes 3, 3 becomes 4, 4 stays 4,
                // and -5 becomes 1.
                if (size >= numPoints) {
                    int progress = numPoints + 1;
                    if (progress < 1) {
                        progress = 1;
                    }
                    overlaySetup.activeIndex = progress;
                }

                // Refreshing after both index changes lets the overlays show them before the
                // button hides.
                mapSelection.mapContext.refreshOverlays();

                // 8 is View.GONE, reached through an alpha fade.
                int visibility = 8;
                ViewAnimations.setVisibility(view, visibility, VisibilityAnimation.ALPHA);
                break;
            case 1:
                MapDownloadService.setAbortReason(2);
                break;
            case 2:
                // Builds the shared manager on first use; the second null check under
                // TaskQueueManager.lock makes a thread that waited for the lock reuse the instance
                // created by the first.
                if (TaskQueueManager.instance == null) {
                    synchronized (TaskQueueManager.lock) {
                        if (TaskQueueManager.instance == null) {
                            TaskQueueManager.instance = new TaskQueueManager();
                        }
                    }
                }

                TaskQueueManager taskQueueManager = TaskQueueManager.instance;

                taskQueueManager.setPaused(true);
                break;

            default:
                GuideNavigator billingManager = ServiceHelpers.getBillingManager();
                billingManager.stopIfActive();

        }
    }

}
