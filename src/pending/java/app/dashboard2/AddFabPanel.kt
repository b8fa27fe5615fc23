/*
 * Keeps the main add button and the bottom control bar in step with map editing. The button's
 * icon, enabled state and visibility depend on the selection's geometry type, the active project's
 * access level and the active GIS mode. The panel listens to the map content's selection from
 * onStarted until onDestroyed. Point-count changes only toggle whether the button is enabled.
 * Geometry type changes, project change events and dispatchEventAfterRelease all re-run
 * onGeometryTypeChanged with the main task queue selection's current mode. Recording-status events
 * can disable the button while a line or area is edited.
 */
package app.dashboard2

import android.view.View
import android.view.ViewGroup
import app.actions.AppHelpers
import app.animation.VisibilityAnimation
import app.binding.findLazyView
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.dialogs.ActionClickListener
import app.locus.dispatch.FabPanelController
import org.greenrobot.eventbus.Subscribe as EventBusEventReceiver
import org.locationtech.jts.geom.Geometry
import app.holder.StringTag
import app.panel.BaseOverlayController
import app.project.events.ProjectStateChangedEvent
import app.project2.AccessLevel
import app.errors.ErrorReporter
import app.selection.ContentChange
import app.selection.GeometryType
import app.project2.ProjectsManager
import app.selection.SelectionListener
import locus.ui.helpers.TrackUiHelpers
import app.track3.RecordingState
import app.views.applyInsets
import app.views.setVisibilityAnimated
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.core.MainActivityGis
import editor.GisModeController
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.ThreadMode

class AddFabPanel(val activity: MainActivityGis) :
    BaseOverlayController(activity),
    SelectionListener {

    // panel with control buttons
    val bottomView = findLazyView(R.id.ma_bottom_main, activity)
    /**
     * Reading bottomView.value here resolves the lazy lookup during construction, so the bottom
     * bar view must already be in the activity's layout when this panel is created.
     */
    internal val bottomBarController = FabPanelController(bottomView.value as ViewGroup)

    // ADD point button
    val addButton = findLazyView(R.id.fab_add, activity)
    /**
     * The getter casts on every access, so a view of another type under this id fails with a
     * ClassCastException here.
     */
    val addFab get() = addButton.value as FloatingActionButton

    override fun getViews() = arrayOf<View>(bottomView.value as ViewGroup, addFab)

    override fun getVisibility() = AppHelpers()

    override fun onContentChanged(change: ContentChange) {
        // Only modes 10, 11 and 12 react; in any other mode a content change leaves the button
        // untouched.
        when (GisModeController.activeMode) {
            10, 11, 12 -> {
                // skip update if edited layer is the parent layer of track recording
                if (TrackUiHelpers.isTrackRecording &&
                    GisModeController.activeEditLayerId ==
                    y8_2.sec.M0("", "KEY_S_TRACK_REC_LAST_LAYER_ID")
                ) {
                    // Returning here keeps whatever enabled state the button had before this
                    // change.
                    return
                }

                // do basic changes
                addFab.apply {
                    // For example, deleting the last point gives sizeNow 0 and disables the
                    // button, and adding one point enables it again.
                    isEnabled = change.sizeNow > 0
                }
            }
        }
    }

    override fun onGeometryTypeChanged(type: GeometryType) {
        // get project
        val project = ProjectsManager.getInstance().activeProject

        // check basic permission
        if (project?.permission != AccessLevel.FULL) {
            // A missing project also ends here, since a null permission is not FULL. The icon is
            // cleared, but enabled state and visibility are left as they were.
            addFab.setImageDrawable(null)
            return
        }

        // update UI based on type
        when (type) {
            GeometryType.NONE -> addFab.setImageResource(R.drawable.ic_add)
            GeometryType.POINT,
            GeometryType.LINE,
            GeometryType.AREA -> {
                addFab.setImageResource(R.drawable.ic_ok)
            }
            else -> {
                // Geometry types other than NONE, POINT, LINE and AREA are reported and stop here,
                // so visibility is not recalculated.
                ErrorReporter.report()
                return
            }
        }

        // check
        when (GisModeController.activeMode) {
            10, 11, 12 -> {
                // During editing the button confirms the geometry, so it is enabled only once the
                // selection holds at least one point.
                addFab.isEnabled = ServiceHelpers.getMainTaskQueue().mapSelection
                    .points.points.isNotEmpty()
                addFab.setVisibilityAnimated(
                    View.VISIBLE,
                    VisibilityAnimation.SCALE
                )
            }
            // Mode 13 hides the button whatever the geometry type.
            13 -> {
                addFab.setVisibilityAnimated(
                    View.GONE,
                    VisibilityAnimation.SCALE
                )
            }
            else -> {
                // The resource flag defaults to true when it is missing, which shows and enables
                // the button in all remaining modes.
                if (ResourceStrings.getBoolean(R.bool.param_enable_quick_add_geometry, true)) {
                    addFab.isEnabled = true
                    addFab.setVisibilityAnimated(
                        View.VISIBLE,
                        VisibilityAnimation.SCALE
                    )
                } else {
                    addFab.setVisibilityAnimated(
                        View.GONE,
                        VisibilityAnimation.SCALE
                    )
                }
            }
        }
    }

    /**
     * Binds the bottom bar to the main task queue's content, shows the center and zoom buttons,
     * and wires the add button's click action.
     */
    override fun refresh() {
        // assign parameters
        with(bottomBarController) {
            attachMapContent(ServiceHelpers.getMainTaskQueue())
            updateCenterButtons(true)
            setZoomButtonsVisible(true)
        }

        // setup ADD button
        addFab.setOnClickListener(ActionClickListener(this, 1))

        bottomBarController.container.applyInsets(ComposeContent(2))
    }

    /**
     * Returns the insets unchanged.
     */
    override fun applyWindowInsets(insets: Geometry) = insets

    /**
     * The listener is registered on the host map screen's selection, while the other handlers read
     * the selection through ServiceHelpers.getMainTaskQueue().
     */
    override fun onStarted() {
        // setup ADD FAB
        host.mapScreen.getMapContent()
            .mapSelection
            .addListener(this)
    }

    override fun onDestroyed() {
        // Removing the listener mirrors the registration in onStarted, so no selection callbacks
        // reach this panel after destruction.
        host.mapScreen.getMapContent()
            .mapSelection
            .listeners.remove(this)
    }

    /**
     * Event bus listener for getting information about new
     * recorder status.
     */
    @EventBusEventReceiver(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StringTag) {
        // Only line and area edits in modes 10 to 12 are affected. The button is enabled only when
        // the recording state is INACTIVE and points exist, so point edits ignore this event.
        when (GisModeController.activeMode) {
            10, 11, 12 -> {
                // check if line or area is edited
                if (ServiceHelpers.getMainTaskQueue().mapSelection
                        .mode in listOf(GeometryType.LINE, GeometryType.AREA)
                ) {
                    addFab.isEnabled = event.owner == RecordingState.INACTIVE && ServiceHelpers
                        .getMainTaskQueue().mapSelection.points.points.isNotEmpty()
                }
            }
        }
    }

    override fun dispatchEventAfterRelease(useAnimation: VisibilityAnimation?) {
        super.dispatchEventAfterRelease(useAnimation)
        // Re-applying the geometry rules after the base handling restores the icon, enabled state
        // and visibility for the current selection mode.
        onGeometryTypeChanged(ServiceHelpers.getMainTaskQueue().mapSelection.mode)
    }

    /**
     * Event about active project change.
     */
    @EventBusEventReceiver(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProjectStateChangedEvent) {
        // A project change can change the access level, so the icon and visibility are recomputed
        // even though the geometry type is unchanged.
        onGeometryTypeChanged(ServiceHelpers.getMainTaskQueue().mapSelection.mode)
    }

}
