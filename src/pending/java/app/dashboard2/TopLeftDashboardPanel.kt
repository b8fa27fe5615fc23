/*
 * Drives the top-left dashboard block that shows distance, area and pole height for the current
 * map selection. refresh finds the layout and its three item views and wires their click handlers;
 * it must run before any other method reads the lateinit fields, or those reads throw
 * UninitializedPropertyAccessException. onStarted registers the panel with the map selection and
 * onDestroyed removes it. Geometry-type changes choose which items are visible from the
 * presenter's active mode, while viewport and content changes hand a DashboardLabelUpdater to
 * ViewUtils.runDelayed with zero delay. A preference event re-applies the distance formats to the
 * pole height item.
 */
package app.dashboard2

import android.view.View
import android.widget.LinearLayout
import app.actions4.ActionSwitch
import org.greenrobot.eventbus.Subscribe as EventHandler
import app.common.AppFormatter
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.dashboard.DashboardHelper
import app.dashboard3.DashboardMetrics
import app.dialogs.ActionClickListener
import app.event.OnPrefChanged
import org.locationtech.jts.geom.Geometry as Geometry2
import app.panel.BaseOverlayController
import app.selection.ContentChange
import app.selection.GeometryType
import app.selection.SelectionListener
import app.sensors2.SensorPrefs
import app.tasks.ActionClickHandler
import app.ui4.ViewUtils
import views.ViewUtils.hide
import views.ViewUtils.show
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView
import com.dradenia.locus.gis.core.MainActivityGis
import org.greenrobot.eventbus.ThreadMode

/**
 * Information about currently selected item.
 */
class TopLeftDashboardPanel(val mainActivity: MainActivityGis)
    : BaseOverlayController(mainActivity), SelectionListener {

    /** The main activity, under the name the label updater uses. */
    val activity: MainActivityGis
        get() = mainActivity

    /**
     * Root layout of the block, assigned in refresh and the only view returned by getViews.
     */
    lateinit var llLeftTopTrackInfo: LinearLayout
    /**
     * Item views looked up inside llLeftTopTrackInfo by refresh.
     */
    lateinit var divTopLeftDistance: DashboardItemBasicView
    lateinit var divTopLeftArea: DashboardItemBasicView
    lateinit var divTopLeftPoleHeight: DashboardItemBasicView

    /**
     * Only the container goes to the base controller; the three items inside it are shown or
     * hidden one by one in onGeometryTypeChanged.
     */
    override fun getViews() = arrayOf<View>(llLeftTopTrackInfo)

    override fun onViewportChanged(topLeftLat: Double, topLeftLon: Double) {
        // The updater gets this panel and the two values, handed to runDelayed with a 0L delay.
        ViewUtils.runDelayed(
                0L,
                DashboardLabelUpdater(this, topLeftLat, topLeftLon)
        )
    }

    /**
     * Content changes show the length and area of the map selection, as MapSelection hands them on.
     */
    override fun onContentChanged(change: ContentChange) {
        // update location informations
        val locLat = ServiceHelpers.mainTaskQueue.mapSelection.totalDistance
        // Distance and area fill the same two Double slots that the viewport path fills with
        // latitude and longitude, so DashboardLabelUpdater receives them by position.
        val locLon = ServiceHelpers.mainTaskQueue.mapSelection.totalArea
        ViewUtils.runDelayed(
                0L,
                DashboardLabelUpdater(this, locLat, locLon)
        )
    }

    /**
     * Visibility is set in two steps: the active mode picks distance and area, then the
     * pole-height flag decides the pole height item; for NONE the mode step is skipped.
     */
    override fun onGeometryTypeChanged(type: GeometryType) {
        // check type and switch visibility
        if (type != GeometryType.NONE) {
            // For example, mode 12 with the perimeter flag false shows only area, mode 11 shows
            // only distance, and any mode not listed hides both.
            when (mainActivity.presenter.activeMode) {
                13 -> {
                    // show distance and area views with reset values
                    show(divTopLeftDistance, null)
                    // Resetting to 0.0 and dashes means no earlier value stays on screen when the
                    // items appear.
                    divTopLeftDistance.setValues(0.0, "-", "-", "")
                    show(divTopLeftArea, null)
                    divTopLeftArea.setValues(0.0, "-", "-", "")
                }

                // for polygons show area and optionally the perimeter
                12 -> {
                    // The perimeter depends on a resource flag; area is shown either way.
                    if (ResourceStrings.getBoolean(R.bool.param_show_perimeter_while_adding_new_polygon, true)) {
                        show(divTopLeftDistance, null)
                    } else {
                        hide(divTopLeftDistance, null)
                    }
                    show(divTopLeftArea, null)
                }

                11 -> {
                    show(divTopLeftDistance, null)
                    hide(divTopLeftArea, null)
                }

                // for others hide distance and area
                else -> {
                    hide(divTopLeftDistance, null)
                    hide(divTopLeftArea, null)
                }
            }

            // check if needs to show pole height
            if (ResourceStrings.getBoolean(R.bool.param_pole_height_in_selection_panel, true)) {
                // Formats come from the current click-sensors preference each time the item is
                // shown.
                DashboardHelper.applyAssignedFormats(divTopLeftPoleHeight,
                    AppFormatter.distanceFormats, SensorPrefs.getClickSensorsPref().value)
                show(divTopLeftPoleHeight, null)
            } else {
                hide(divTopLeftPoleHeight, null)
            }
            // dispatchEventAfterRelease runs once visibility is settled; the NONE branch makes the
            // same call only when pole height stays visible.
            dispatchEventAfterRelease(null)
        } else {
            // hide not required view
            if (ResourceStrings.getBoolean(R.bool.param_pole_height_in_selection_panel, true)) {
                // With no geometry but the pole-height flag set, pole height stays visible and
                // distance and area are hidden.
                DashboardHelper.applyAssignedFormats(divTopLeftPoleHeight,
                    AppFormatter.distanceFormats, SensorPrefs.getClickSensorsPref().value)
                show(divTopLeftPoleHeight, null)
                hide(divTopLeftDistance, null)
                hide(divTopLeftArea, null)
                dispatchEventAfterRelease(null)
            } else {
                // Without pole height nothing remains to show, so the panel's views are hidden
                // (GONE), as dispatchEventAfterPress does for every panel.
                dispatchEventAfterPress(null)
            }
        }
    }

    /**
     * Assigns every lateinit view, so it must precede the other methods; each item gets the same
     * variable id and its own ActionClickHandler(9, ActionSwitch(n)).
     */
    override fun refresh() {
        // assign views from current view
        llLeftTopTrackInfo = mainActivity.findViewById(R.id.linear_layout_left_top_track_info)
        divTopLeftDistance = llLeftTopTrackInfo.findViewById(R.id.dashboard_item_view_left_top_dist)
        DashboardHelper.setupItem(divTopLeftDistance,
                DashboardMetrics.VARIOUS.variableId,
                ActionClickHandler(9, ActionSwitch(19)))
        divTopLeftArea = llLeftTopTrackInfo.findViewById(R.id.dashboard_item_view_left_top_area)
        DashboardHelper.setupItem(divTopLeftArea,
                DashboardMetrics.VARIOUS.variableId,
                ActionClickHandler(9, ActionSwitch(20)))
        divTopLeftPoleHeight = llLeftTopTrackInfo.findViewById(R.id.dashboard_item_view_left_top_pole_height)
        // After setup the pole height item also gets ActionClickListener(this, 3), and the layout
        // then gets ContentChangeListener(4) through setClickListeners.
        DashboardHelper.setupItem(divTopLeftPoleHeight,
                DashboardMetrics.VARIOUS.variableId,
                ActionClickHandler(9, ActionSwitch(21)))

        // set listener to pole height view
        divTopLeftPoleHeight.setOnClickListener(ActionClickListener(this, 3))

        // set listeners
        app.views.ViewUtils.setClickListeners(llLeftTopTrackInfo, ContentChangeListener(4))
    }

    /**
     * Insets are ignored and the geometry is returned unchanged.
     */
    override fun applyWindowInsets(geometry: Geometry2): Geometry2 = geometry

    /**
     * Adds the panel as a listener of the map selection, which is the source of the
     * SelectionListener callbacks above.
     */
    override fun onStarted() {
        // registers listener for geometry content changes
        mainActivity.mapScreen.mapContent.mapSelection.addListener(this)
    }

    override fun onDestroyed() {
        // Takes the panel out of the listeners collection, undoing onStarted, so the selection
        // keeps no reference to it.
        mainActivity.mapScreen.mapContent.mapSelection.listeners.remove(this)
    }

    /**
     * Runs on the main thread and acts only when the changed key is the click-sensors key and the
     * pole-height flag is set.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnPrefChanged) {
        // if click sensors has changed, update dashboard view
        if (event.pref.key == SensorPrefs.getClickSensorsPref().key &&
                ResourceStrings.getBoolean(R.bool.param_pole_height_in_selection_panel, true)) {
            // Same formatting call as in onGeometryTypeChanged, so the item updates without
            // waiting for a selection change.
            DashboardHelper.applyAssignedFormats(
                    divTopLeftPoleHeight, AppFormatter.distanceFormats, SensorPrefs.getClickSensorsPref().value)
        }
    }
}
