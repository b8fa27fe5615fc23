/*
 * Runs the map screen's bottom panel and the floating add button, which either starts or finishes
 * geometry adding. createView attaches the bottom panel to the map core and wires the button's
 * click handler. onStartHook and onStopHook add and remove this object as a geometry-drawing
 * listener, so drawing callbacks arrive only between them. EventBus handlers on the main thread
 * react to panel content changes, bottom margin changes and track recording state.
 * onGeometryTypeChanged is the central refresh of the button's icon, enabled state and visibility,
 * and show and content changes call it with the currently selected type.
 */
package com.dradenia.locus.gis.features.mainActivity.components

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline

import com.dradenia.locus.core.gis.R
import com.dradenia.locus.features.mainActivity.components.MacBase
import com.dradenia.locus.gis.core.MainActivityGis
import com.google.android.material.floatingactionbutton.FloatingActionButton

import common.AppPreferences
import common.BottomPanel
import common.ComponentConfig
import common.GeometryDrawing
import common.GeometryDrawingListener
import common.LogConfig
import common.LogLevel
import common.LogTags
import common.Logger
import common.MapProvider
import common.MapScreen
import common.MapScreens
import common.MapTile
import common.PanelEvents
import app.common.ResourceStrings as ResourceUtils
import common.TrackRecording
import common.TrackRecordEvents as TrackRecordingEvents
import common.ViewAnimations
import common.bindView
import common.hideAnimated
import common.setMargins
import common.showAnimated

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.max

class MacPanelBottom(private val mainActivity: MainActivityGis) :
    MacBase(mainActivity),
    GeometryDrawingListener {

    // main panel
    private val bottomMainView: ViewGroup by activity.bindView(R.id.ma_bottom_main)
    /**
     * Its end offset is set only in onBottomMarginChanged.
     */
    private val guidelineBottom: Guideline by activity.bindView(R.id.guideline_bottom)

    // action panel
    private val bottomPanel = BottomPanel(bottomMainView)

    // FAB
    private val fabAdd: FloatingActionButton by activity.bindView(R.id.fab_add)

    override fun getConfig(): ComponentConfig {
        return ComponentConfig.createDefault()
    }

    override fun createView() {
        // setup bottom panel
        bottomPanel.apply {
            // attach map
            val mapCore = MapProvider.getMapCore()
            // Attaching takes the map core from MapProvider, the same source the later handlers
            // read drawing state from.
            attach(mapCore)
            setButtonsVisible(true)
            setFabVisible(true)
            // keep space for the FAB
            getFab()?.let {
                it.setMargins(
                    bottom = ResourceUtils.getDimensionPixelSize(R.dimen.floating_action_button_size)
                )
            }
        }

        // setup FAB button
        fabAdd.setOnClickListener {
            // One button both starts and finishes adding, so the current mode alone picks the
            // action.
            if (mainActivity.getModeManager().isAddingGeometry()) {
                mainActivity.getModeManager().finishAdding(mainActivity)
            } else {
                mainActivity.getModeManager().startAdding()
            }
        }
    }

    override fun views(): Array<View> {
        return arrayOf(bottomMainView, fabAdd)
    }

    /**
     * Paired with onStopHook, so the listener is registered once per start and never kept after
     * stop.
     */
    override fun onStartHook() {
        activity.mapHolder.getMapCore().getGeometryDrawing().addListener(this)
    }

    override fun onStopHook() {
        activity.mapHolder.getMapCore().getGeometryDrawing().removeListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PanelEvents.ContentChanged) {
        // The mode argument is not read by onGeometryTypeChanged, so 0 is passed.
        val selGeo = MapProvider.getMapCore().getGeometryDrawing().getSelectedType()
        onGeometryTypeChanged(selGeo, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomMarginChanged(event: PanelEvents.BottomMarginChanged) {
        val logConfig = LogConfig.getInstance()
        // The debug line is built only when the minimum level allows DEBUG.
        if (logConfig.minLevel.getPriority() <= LogLevel.DEBUG.getPriority()) {
            Logger.logD(null, LogTags.createTag(logConfig, null), "onBottomMarginChanged($event)")
        }
        // Takes the larger of the bottom inset and the panel margin. For example, inset 48 and
        // margin 120 give 120, while margin 0 gives 48, so the guideline never sits inside the
        // bottom inset.
        guidelineBottom.setGuidelineEnd(
            max(
                mainActivity.getInsets().getValue().getBottom(),
                event.getMargin()
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TrackRecordingEvents.StateChanged) {
        // handle state of FAB button for lines and areas
        if (mainActivity.getModeManager().isAddingGeometry() && MapProvider.getMapCore()
                .getGeometryDrawing().getSelectedType() in arrayOf(
                GeometryDrawing.GeometryType.LINE,
                GeometryDrawing.GeometryType.AREA)) {
            // Applies only while adding a line or area; point adding is not touched here. The
            // button is enabled only when recording is inactive and at least one active point
            // exists.
            fabAdd.isEnabled = (
                    event.getState() == TrackRecording.State.INACTIVE
                            && MapProvider.getMapCore().getGeometryDrawing().points.activePoints.size > 0
                    )
        }
    }

    override fun onGeometryTypeChanged(geomType: GeometryDrawing.GeometryType, mode: Int) {
        // check if we are in full mode
        val screen = MapScreens.getCurrent().getValue()
        // Without a current screen, or outside full display mode, the button is shown with the
        // default animation and the icon and mode logic below are skipped.
        if (screen == null || screen.getDisplayMode() != MapScreen.DisplayMode.FULL) {
            fabAdd.showAnimated()
            return
        }

        // change image based on geometry type
        when (geomType) {
            // Any chosen geometry type shows the confirm icon, and NONE shows the add icon.
            GeometryDrawing.GeometryType.POINT,
            GeometryDrawing.GeometryType.LINE,
            GeometryDrawing.GeometryType.AREA -> {
                fabAdd.setImageResource(R.drawable.ic_ok)
            }
            GeometryDrawing.GeometryType.NONE -> {
                fabAdd.setImageResource(R.drawable.ic_add)
            }
            else -> {}
        }

        // handle new FAB behavior
        when {
            // geometry adding
            mainActivity.getModeManager().isAddingGeometry() -> {
                // set FAB for geometry adding
                fabAdd.isEnabled = MapProvider.getMapCore()
                        .getGeometryDrawing().points.activePoints.isNotEmpty()
                // show button
                fabAdd.showAnimated(ViewAnimations.Type.SCALE)
            }
            // GPS recording
            mainActivity.getModeManager().isTrackRecording() -> {
                // hide FAB
                fabAdd.hideAnimated(ViewAnimations.Type.SCALE)
            }
            // map data view
            else -> {
                // Outside adding and recording, a boolean resource decides whether quick adding is
                // offered at all.
                if (ResourceUtils.getBoolean(R.bool.param_enable_quick_add_geometry)) {
                    // allow adding
                    fabAdd.isEnabled = true
                    // show FAB
                    fabAdd.showAnimated(ViewAnimations.Type.SCALE)
                } else {
                    // hide FAB
                    fabAdd.hideAnimated(ViewAnimations.Type.SCALE)
                }
            }
        }
    }

    override fun show(animation: ViewAnimations.Type) {
        super.show(animation)

        // refresh by selected geometry type
        val selGeo = MapProvider.getMapCore().getGeometryDrawing().getSelectedType()
        // Re-runs the refresh after showing so the button matches the selected geometry type.
        onGeometryTypeChanged(selGeo, 0)
    }

    /**
     * Tiles pass through unchanged.
     */
    override fun processTile(tile: MapTile): MapTile {
        return tile
    }

    override fun onMapMoved(lat: Double, lon: Double) {}

    override fun onDrawingStateChanged(state: GeometryDrawing.DrawingState) {
        if (mainActivity.getModeManager().isAddingGeometry()) {
            // While adding, the enabled state follows the point count, for example 0 points
            // disables the button. This is skipped only when a track recording runs and the mode's
            // layer id equals the stored last track-recording layer id, leaving the button's state
            // as it is.
            if (!TrackRecording.isRunning || mainActivity.getModeManager().getLayerId() !=
                    AppPreferences.getInstance().getString("KEY_S_TRACK_REC_LAST_LAYER_ID", "")) {
                fabAdd.isEnabled = state.pointsCount > 0
            }
        }
    }
}
