/*
 * Runs the map's GIS editing mode as one shared object: it records which editing mode is active,
 * which layer is being edited and what kind of selection state is loaded. Editing starts at
 * startEditingLayer or startEditingWithState, which restore any saved draft and hand off to
 * startCreating; startCreating configures the task queue's shared map selection and moves the view
 * model to the source-picking mode. onClickOk validates the selection geometry and may repair it,
 * then either updates the loaded feature or adds a new one, and it can leave the mode through
 * disableGisModeWithConfirm and disableGisModeFinal2. The EventBus handlers registered in init
 * save the selection as a per-layer draft after each change, offer an elevation offset dialog for
 * newly added points and copy the selected tolerance into the visible profiles. Mode switches all
 * pass through setMode2, which refuses to replace one active editing mode with another unless the
 * mode is first reset to 0.
 */
package editor

import android.os.Bundle
import android.text.TextUtils
import app.gis.actions.PickMode
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.maps.selectionStatesInProgress.SelectionStateInProgress
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint
import com.google.android.gms.common.api.internal.c0_2
import d7.ProjectHelper
import app.util3.FeatureInfoHelper
import app.holder.CodeHolder
import app.dialog.DialogBuilder as HbDialogBuilder
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.gis.GisUtils
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics
import locus.ui.helpers.runOnUiThreadIfAlive
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.jvm.internal.Ref
import app.attachment.GisHelper
import locus.api.objects.extra.Location
import geo.projection.GeometryConverter
import styles.DistanceUnit
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import org.locationtech.jts.geom.Polygon as ArrayType
import org.locationtech.jts.geom.Geometry as Geometry2
import app.elevation.ElevationOffsetFragment
import org.greenrobot.eventbus.ThreadMode
import app.helper.FragmentHelper
import org.locationtech.jts.operation.valid.TopologyValidationError as InvalidGeometry
import app.event.OnPrefChanged
import app.collections2.getVisibleProfilesSorted as getVisibleProfileIds
import badge.util.KeyUtils
import app.coordinate.ServiceHelpers.getAppComponent
import app.coordinate.getLocation
import app.coordinate.ServiceHelpers.getSyncHandler
import app.coordinate.ServiceHelpers.getMainTaskQueue as getTaskQueue
import app.coordinate.putLocation
import app.location3.FileUtils
import app.tolerance.ToleranceStore
import app.data.GeometryType as DataGeometryType
import app.selection.GeometryType
import app.selection.ScrollAlignment
import app.selection.SelectionGeometry
import app.selection.*
import app.autozoom.FeatureUtils
import java.util.Date
import org.locationtech.jts.geom.util.GeometryFixer

/**
 * State lives in mutable fields of this single object, so every caller, event handler and dialog
 * callback reads and writes the same mode, layer id and selection state.
 */
object GisModeController {

    /**
     * Registers on first access (MainActivityGis creates it through presenterLazy), so that the
     * onEvent handlers below receive the selection changes and preference changes.
     */
    init {
        // Because init runs only once per object, registration also happens only once, on first
        // access.
        EventBus.getDefault().register(this)
    }

    /**
     * Read only by onClickOk, which passes its value to FeatureUtils.addFeature2 as
     * autoSaveEnabled; defaults to false.
     */
    val lineSnapPref by lazy { PrefBoolean("PREF_LINE_SNAP_CREATE_NEW_FEATURE", false) }

    /**
     * Read only by onClickOk, which passes its value to FeatureUtils.addFeature2 as loadMetadata;
     * defaults to false.
     */
    val polygonSnapPref by lazy { PrefBoolean("PREF_POLYGON_SNAP_CREATE_NEW_FEATURE", false) }

    /**
     * When true and activeMode is 10, the selection handler skips the elevation offset dialog for
     * new points.
     */
    val pointModePref by lazy { PrefBoolean("PREF_POINT_MODE_AS_DEFAULT", false) }

    /**
     * The elevation offset dialog in the selection handler is offered only while this is true.
     */
    val gisModeEnabledPref by lazy { PrefBoolean("PREF_GIS_MODE_ENABLED", false) }

    /**
     * 0 means no editing mode; 10 to 13 are the modes named by getModeTitle. Only setMode2 writes
     * it, and setMode2 lets any mode replace -1.
     */
    @JvmField
    var activeMode: Int = 0
    /**
     * Set by startCreating; getActiveEditLayer, onClickOk and the selection handler look the layer
     * up with this id, and a blank value means no layer.
     */
    @JvmField
    var activeEditLayerId: String = ""

    /**
     * Copied from startCreating's fromSelection argument; when true, disableGisModeFinal2 deletes
     * the project's temporary directory, and onClickOk passes it on to addFeature2.
     */
    var usesSelectionAsSource: Boolean = false

    /**
     * Null when nothing is loaded, FeatureState when an existing feature is being edited, and
     * InProgress when the selection is a draft keyed by its creation time. Only non-FeatureState
     * selections are saved as drafts.
     */
    @JvmField
    var currentState: SelectionDefaults? = null

    // Disable GIS mode, ask user first if there are unsaved changes
    fun disableGisModeWithConfirm(
        showQuestion: Boolean = false,
        pickMode: PickMode = PickMode.DEFAULT,
        onSaved: () -> Unit = {}
    ) {
        // Taken before any change so that both the geometry test and the point count describe the
        // selection as it is now.
        val tq = getTaskQueue()
        // A non-null result means the active points already form a geometry, which the shortcut
        // below accepts as safe to close without asking.
        val isGeometryInProgress = SelectionGeometry.getSelectionAsGeometry2(tq.mapSelection, false, false)
        val pointCount = tq.mapSelection.points.countActive()

        // in creating modes the question is forced, unless the state is stored per layer
        val forceQuestion = showQuestion && tq.mapSelection.points.countActive() > 0 && activeMode in 10..13
                && !(ResourceStrings.getBoolean(R.bool.param_save_selection_state_per_layer, true)
                && currentState !is FeatureState)

        // Closes at once unless the question is forced and there are active points without a
        // geometry. The question is not forced while per-layer draft saving is on and no existing
        // feature is loaded, because the draft is already stored. Example: showQuestion true, mode
        // 11, three points, currentState InProgress and the parameter true, so forceQuestion is
        // false; a geometry exists, so the mode is disabled at once.
        if (!forceQuestion && (pointCount <= 0 || isGeometryInProgress != null)) {
            disableGisModeFinal2(pickMode)
            // The refresh runs only on this direct path; the dialog's positive button calls
            // disableGisModeFinal2 without it.
            tq.refresh()
        } else {
            // The positive button discards the changes by disabling the mode. The negative button
            // runs onSaved, dismisses the dialog and leaves the mode active.
            val builder = DialogBuilder(getGisActivity(), DialogType.QUESTION, null)
            builder.setMessageRes(R.string.unsaved_changes_exist)
            builder.setOnPositiveListener { disableGisModeFinal2(pickMode) }
            builder.negativeAction = app.dialog.ButtonAction { dialog, _ -> onSaved(); dialog.dismiss(); true }
            builder.show()
        }
    }

    fun disableGisModeFinal2(pickMode: PickMode) {
        val gisActivity = getGisActivity()
        val ni = activeMode
        // Already disabled: only the pick mode is applied, so callers can still change pick mode
        // through this method.
        if (ni == 0 && getTaskQueue().mapSelection.mode == GeometryType.NONE) {
            gisActivity.getViewModel().pickModeFlow.value = pickMode
            val logCategory = LogCategory.GIS
            if (logCategory.minLevel.priority <= 3) {
                (Logger.logger ?: LoggerDefault).logD(
                    Logger.getTag(logCategory, null),
                    "disableGisModeFinal($pickMode), already disabled",
                    null
                )
            }
            return
        }

        // With mode 0, setMode2 fails only while the activity is finishing; its result is ignored,
        // so the cleanup below runs in either case.
        setMode2(0)
        // Cleared so the next editing session does not update a previously loaded feature or
        // continue an old draft.
        currentState = null

        getTaskQueue().mapSelection.disable()
        if (usesSelectionAsSource)
            // Temporary project files are removed only when the selection was filled from another
            // selection.
            FileUtils.deleteDirectory(GisHelper.getDirProjectTmp(), true)

        // Set last, after the selection has been disabled.
        gisActivity.getViewModel().pickModeFlow.value = pickMode
    }

    /**
     * If the layer is disabled, the user is asked first. The dialog's positive button calls
     * startEditingWithState directly, and cancelling starts nothing.
     */
    fun startEditingLayer(project: Project, layer: LayerDb, feature: SelectionStateInProgress?) {
        if (layer.isEnabled(project)) {
            startEditingWithState(layer, feature)
        } else {
            HbDialogBuilder(getGisActivity(), true)
                .apply {
                    setMessage(R.string.layer_not_enabled)
                    setPositive(R.string.enable) { _, _ ->
                        startEditingWithState(layer, feature); true
                    }
                    setCancel()
                }.let { HbDialogBuilder.showDefault(it) }
        }
    }

    fun startCreating(
        layerId: String,
        dataType: DataGeometryType,
        coordinates: List<Location>? = null,
        fromSelection: Boolean = false
    ) {
        // These fixed values are shared by the branches below: inserted points go at the end,
        // point mode uses a point selection, and widths are in pixels.
        val animType = ScrollAlignment.END
        val selectionType = GeometryType.POINT
        val locationUnit = DistanceUnit.PIXELS

        // Stored before the mode check, so it stays changed even when this method returns early.
        usesSelectionAsSource = fromSelection

        // check if we can work with requested mode
        if (!setMode2(0)) {
            // Resetting to mode 0 first lets the later setMode2(10, 11 or 12) pass, because
            // setMode2 only refuses a new mode while another non-zero mode is active. This reset
            // fails only when the activity is finishing.
            val logCategory = LogCategory.GIS
            if (logCategory.minLevel.priority <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.getTag(logCategory, null),
                    "unable to set DEFAULT mode",
                    null
                )
            }
            return
        }

        // Set only after the reset has succeeded, so a failed start leaves the previous layer id.
        activeEditLayerId = layerId

        // set and create selection
        val mSelection = getTaskQueue().mapSelection
        // Enabled before the mode-specific setup so that the calls below act on an active
        // selection.
        mSelection.config.enabled = true
        // Point types select mode 10, line types mode 11 and polygon types mode 12; any other
        // geometry type throws.
        when (dataType) {
            DataGeometryType.MULTIPOINT,
            DataGeometryType.POINT -> {
                // The result is ignored here; the reset above has already made mode 0 active, so
                // only a finishing activity can refuse it.
                setMode2(10)

                // set selection to single point
                mSelection.setMode(selectionType, 0, 1)

                // set radius of selection
                mSelection.setLineWidth(ScreenMetrics.dpToPixels(4f), locationUnit)

                // generate selection circle
                mSelection.resetEditing()
                // Labels are switched off for points and lines, and switched on for polygons.
                mSelection.config.labelPref.setValue(false)
            }

            DataGeometryType.LINESTRING,
            DataGeometryType.MULTILINESTRING -> {
                // Lines allow from zero up to Integer.MAX_VALUE points, unlike the single point of
                // point mode.
                setMode2(11)

                // set maximal number of points
                mSelection.setMode(GeometryType.LINE, 0, Integer.MAX_VALUE)

                // set radius of selection
                mSelection.setLineWidth(4f, locationUnit)

                // reset editing
                mSelection.resetEditing()

                // reset tracking
                mSelection.config.labelPref.setValue(false)

                // fill selection
                if (coordinates != null && coordinates.isNotEmpty()) {
                    // With fromSelection the coordinates are appended to the existing points; when
                    // points already exist, the insertion is posted through runOnUiThreadIfAlive.
                    // Otherwise the selection is emptied and replaced, and currentState is dropped
                    // so a new draft starts.
                    if (fromSelection) {
                        // check if selection empty, or not
                        if (mSelection.points.activePoints.isNotEmpty()) {
                            val gisActivity = getGisActivity()
                            runOnUiThreadIfAlive(gisActivity) {
                                // set into selection
                                mSelection.insertPoints(coordinates, animType, true, false)
                            }
                        } else {
                            // set into selection
                            mSelection.insertPoints(coordinates, animType, true, false)
                        }
                    } else {
                        // clear current data
                        currentState = null
                        // Because currentState is now null, the next selection event creates a
                        // fresh InProgress draft with a new timestamp instead of overwriting the
                        // old one.
                        mSelection.points.clear()

                        // set into selection
                        mSelection.setLocations(coordinates)
                    }
                }
            }

            DataGeometryType.POLYGON,
            DataGeometryType.MULTIPOLYGON -> {
                // Coordinates are filled by the same rules as in the line branch.
                setMode2(12)

                // fill selection
                if (coordinates != null && coordinates.isNotEmpty()) {
                    if (fromSelection) {
                        // check if selection empty, or not
                        if (mSelection.points.activePoints.isNotEmpty()) {
                            val gisActivity = getGisActivity()
                            runOnUiThreadIfAlive(gisActivity) {
                                // set into selection
                                mSelection.insertPoints(coordinates, animType, true, false)
                            }
                        } else {
                            // set into selection
                            mSelection.insertPoints(coordinates, animType, true, false)
                        }
                    } else {
                        // clear current data
                        currentState = null
                        mSelection.points.clear()

                        // set into selection
                        mSelection.setLocations(coordinates)
                    }
                } else {
                    // Polygons without coordinates call setAreaPoints(0, null); the line branch
                    // has no such step.
                    mSelection.setAreaPoints(0, null)
                }

                // reset tracking
                mSelection.config.labelPref.setValue(true)
            }

            else -> {
                // Reached for geometry types with no editing mode, after the mode has already been
                // reset to 0 and the layer id stored.
                throw NoWhenBranchMatchedException()
            }
        }

        // Reached only after a successful reset, so a refused start leaves the pick mode
        // unchanged.
        getGisActivity().getViewModel().pickModeFlow.value = PickMode.ADD_PICK_SOURCE
    }

    fun startEditingWithState(
        layer: LayerDb,
        feature: SelectionStateInProgress?
    ) {
        // check if layer is locked
        if (layer.isReadOnly() || layer.isLocked()) {
            // The lambda supplies the layer to the warning helper.
            GisHelper.showLayerLockedWarning(
                getGisActivity(),
                layer.isLocked()
            )
            { layer }
            // A locked or read-only layer leaves mode, state and selection untouched.
            return
        }

        // A saved draft is restored into the selection before startCreating runs. startCreating
        // clears points only when it is given coordinates, and it passes none here, so the
        // restored points remain.
        if (feature != null) {
            // Set state
            currentState = InProgress(feature.created)
            // The draft keeps its original creation time as InProgress, so later selection events
            // update that same saved draft.
            val selection = getTaskQueue().mapSelection
            val state = feature.mapState
            // Without map state the draft's points cannot be restored, but currentState stays
            // InProgress and editing still starts.
            if (state == null) {
                val logCategory = LogCategory.GIS
                if (logCategory.minLevel.priority <= 3) {
                    (Logger.logger ?: LoggerDefault).logD(
                        Logger.getTag(logCategory, null),
                        "setCurrentState(), unable to create map item or invalid data",
                        null
                    )
                }
            } else {
                // History is emptied before restoring so that earlier edits are not carried into
                // the restored draft.
                selection.undoStack.clear()
                selection.redoStack.clear()
                try {
                    selection.points.restoreState(state)
                    // Notifies the whole restored range, from index 0 to the active point count.
                    selection.notifyPoints(0, selection.points.countActive(), -1)
                } catch (e: Exception) {
                    val logCategory = LogCategory.GIS
                    if (logCategory.minLevel.priority <= 6) {
                        (Logger.logger ?: LoggerDefault).logE(
                            Logger.getTag(logCategory, null),
                            "setCurrentState()",
                            e
                        )
                    }
                }
            }
            // Runs whether or not the restore succeeded.
            getTaskQueue().refresh()
        }

        // fromSelection defaults to false here, so usesSelectionAsSource is reset for a restored
        // or fresh edit. A layer without a scheme throws at the non-null assertion.
        startCreating(layer.id, layer.scheme!!.geometryType)
    }

    @JvmStatic
    fun getGisActivity(): MainActivityGis {
        // The cast throws if the fallback activity is null or is not a MainActivityGis, so callers
        // rely on that activity being present.
        return AppContext.fallbackActivity as MainActivityGis
    }

    @JvmStatic
    fun getActiveEditLayer(): LayerDb? {
        // Returns null when the id is blank, when there is no active project, or when the lookup
        // throws IllegalArgumentException; the return inside also exits the whole method.
        if (activeEditLayerId.isNotBlank()) {
            SelectionGeometry.getProjectsManager().activeProject?.also {
                return try {
                    it.getLayerDb(activeEditLayerId)
                } catch (e: IllegalArgumentException) {
                    val logCategory = LogCategory.GIS
                    if (logCategory.minLevel.priority <= 6) {
                        (Logger.logger ?: LoggerDefault).logE(
                            Logger.getTag(logCategory, null),
                            "Could not get db layer for id $activeEditLayerId",
                            e
                        )
                    }
                    null
                }
            }
        }
        return null
    }

    /**
     * Map mode to mode name.
     *
     * @param mode
     * given mode
     * @return string description
     */
    fun getModeTitle(mode: Int): String {
        // Modes without a title, such as 0, give an empty string.
        var s = ""
        when (mode) {
            10 -> s = ResourceStrings.getString(R.string.create_point)
            11 -> s = ResourceStrings.getString(R.string.create_line)
            12 -> s = ResourceStrings.getString(R.string.create_polygon)
            13 -> s = ResourceStrings.getString(R.string.measuring_tools)
        }

        return s
    }

    /**
     * Called as a chain with shared references: each call does nothing once an earlier helper has
     * succeeded, so the first helper that works wins.
     */
    fun tryFixGeometry(
        helpFound: Ref.BooleanRef,
        result: Ref.ObjectRef<Geometry2>,
        helperName: String,
        helperFun: (Geometry2) -> Geometry2
    ) {
        if (!helpFound.element) {
            // The helper always works on the current content of result, which is still the
            // original geometry until a helper succeeds.
            val fixed = helperFun.invoke(result.element)

            // check validity
            val valid = GeometryConverter.checkValidity(fixed, true)
            // Only a valid single Polygon counts. Example: if GeometryFixer returns a
            // MultiPolygon, this check fails and the buffer helper is tried next.
            if (valid.isValid && fixed is ArrayType) {
                // log
                val logCategory = LogCategory.GIS
                if (logCategory.minLevel.priority <= 3) {
                    (Logger.logger ?: LoggerDefault).logD(
                        Logger.getTag(logCategory, null),
                        "onInvalidGeometryDetected(), '$helperName' helped",
                        null
                    )
                }

                // create correct geometry
                val correctCoordinates = fixed.exteriorRing.coordinates
                // Rebuilt from the exterior ring alone, so any interior rings of the repaired
                // polygon are not kept.
                result.element = GeometryConverter.factory.createPolygon(correctCoordinates)
                // Marks success, so later helpers in the chain are skipped.
                helpFound.element = true
            }
        }
    }

    /**
     * Set current mode of application.
     *
     * @param mode
     * selected mode
     * @return true if mode was correctly selected
     */
    fun setMode2(mode: Int): Boolean {
        getAppComponent()
        val gisActivity = getGisActivity()

        // check if we are still alive
        if (gisActivity.isFinishing || mode == -1) {
            // do not allow changing mode in situation when
            // application is closing or is called on initial call
            return false
        }

        // Rules: mode 0 is always accepted while the activity is alive; asking again for the
        // active mode logs and still refreshes. Any mode is accepted from 0 or -1. Example: active
        // 11 and requested 12 shows a warning naming both modes and returns false.
        val currentMode = activeMode

        // check if we can change mode in current state
        if (currentMode != -1 && mode != 0) {
            // The same mode is not an error; it falls through to the refresh and returns true.
            if (mode == currentMode) {
                // mode already selected
                val logCategory = LogCategory.GIS
                if (logCategory.minLevel.priority <= 3) {
                    (Logger.logger ?: LoggerDefault).logD(
                        Logger.getTag(logCategory, null),
                        "setMode($mode), mode already selected",
                        null
                    )
                }
            } else if (currentMode != 0) {
                // show warning
                val info = ResourceStrings.getString(
                    R.string.cannot_start_X_functions_Y_currently_active, GisModeController.getModeTitle(
                        mode
                    ),
                    GisModeController.getModeTitle(
                        activeMode
                    )
                )
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                toast.text = info
                toast.show(0L)
                // The refused request leaves activeMode unchanged.
                return false
            }
        }

        // set mode to plugin
        activeMode = mode

        // update button in panel
        gisActivity.refreshPanels()
        // Panels and menu are rebuilt because their contents depend on activeMode.
        gisActivity.invalidateOptionsMenu()

        // refresh main wrapper
        getTaskQueue().refreshOverlays()

        // successfully finished
        return true
    }

    /**
     * Null geometry does nothing. An invalid geometry is repaired if possible and offered through
     * a dialog, and a valid one is saved to the edited layer.
     */
    fun onClickOk(gis: MainActivityGis) {
        val tq = getTaskQueue()

        // get selection
        val selection = tq.mapSelection
        var disableGisMode = true

        // get geometry from selection
        val geometry = SelectionGeometry.getSelectionAsGeometry2(selection, false, true)
        // When the selection forms no geometry, OK does nothing and the mode stays active.
        if (geometry != null) {
            // check validity
            val result = GeometryConverter.checkValidity(geometry, true)
            if (!result.isValid) {
                // try to fix structure
                val logCategory = LogCategory.GIS
                if (logCategory.minLevel.priority <= 3) {
                    (Logger.logger ?: LoggerDefault).logD(
                        Logger.getTag(logCategory, null),
                        "onInvalidGeometryDetected($geometry, $result, $tq)",
                        null
                    )
                }

                // show invalid place
                val invalidPoint = result.error as InvalidGeometry?
                if (invalidPoint != null) {
                    // JTS coordinates keep x and y; the Location is built with y passed first and
                    // x second.
                    val coordinate = invalidPoint.coordinate
                    val location = Location(coordinate.y, coordinate.x)
                    c0_2.l(tq.mapNavigator, location)
                }

                // Held in references so that tryFixGeometry can report success and replace the
                // geometry between calls.
                val helpFound = Ref.BooleanRef()
                val correctGeometry = Ref.ObjectRef<Geometry2>()
                correctGeometry.element = geometry

                // The order is GeometryFixer, then buffer(0), then convex hull, and each later
                // step runs only if the earlier ones did not give a valid polygon.
                tryFixGeometry(helpFound, correctGeometry, "GeometryFixer") { geometry: Geometry2 ->
                    GeometryFixer.fix(geometry)
                }
                tryFixGeometry(helpFound, correctGeometry, "buffer") { geometry: Geometry2 ->
                    geometry.buffer(0.0)
                }
                tryFixGeometry(helpFound, correctGeometry, "convexHull") { geometry: Geometry2 ->
                    geometry.convexHull()
                }

                // show dialog
                if (helpFound.element) {
                    // Accepting stores the repaired geometry in the task queue and switches to the
                    // save menu; the mode is not disabled here.
                    DialogBuilder(getGisActivity(), DialogType.QUESTION) {
                        tq.setCurrentGeometry(correctGeometry.element)
                        tq.switchMenuMode(MenuState.SAVE_DATA, true)
                    }.show()
                } else {
                    // If no helper gave a valid polygon, only a warning is shown and nothing is
                    // saved.
                    val info = ResourceStrings.getString(R.string.invalid_shape_geometry_of_item)
                    val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
                    toast.text = info
                    toast.show(0L)
                }
            } else {
                // Saving needs an active mode above 0 and a layer id, and it throws if there is no
                // active project or the layer cannot be found.
                if (activeMode > 0 && !TextUtils.isEmpty(activeEditLayerId)) {
                    val project = ProjectHelper.requireActiveProject()
                    val layer = project.getLayerDb(activeEditLayerId)!!

                    // get all points
                    val locations = selection.points.activePoints.map { it.location }

                    // get all notes
                    val notes = selection.points.activePoints.map { it.note }

                    // A FeatureState is updated in place; any other state, including InProgress or
                    // null, creates a new feature.
                    val state = currentState

                    // Update existing feature
                    if (state is FeatureState) {
                        // Geometry, point locations and notes are written into the loaded
                        // attribute values before the store call.
                        val dataSchemeFeature = state.dataSchemeFeature
                        // Update properties if needed
                        dataSchemeFeature.run {
                            // Geometry
                            setGeometry(geometry)

                            // locations and notes
                            this.setLocations(locations)
                            // Notes are listed in the same order as the locations, one for each
                            // active point.
                            this.setNotes(notes)

                            // Check if automatic feature updates disabled
                            if (ResourceStrings.getBoolean(R.bool.param_enable_feature_properties_update, true)) {

                                // And update automatically filled properties
                                val locs = selection.points.activePoints.map { it.location }
                                // Values are computed from the active point locations plus the
                                // project name and layer title.
                                val info = FeatureInfoHelper.computeInfo(locs, project.name, layer.title)
                                // Each auto-filled attribute is matched by its type ordinal.
                                // Example: ordinal 21 receives info.area. Ordinals not listed,
                                // such as 24, are set to null.
                                for ((index, attribute) in filterAttributes { it.type.isAutoFilledType }) {
                                    val value: Any? = when (attribute.type.ordinal) {
                                        10 -> info.horizontalAccuracy
                                        11 -> info.verticalAccuracy
                                        12 -> info.pdop
                                        13 -> info.hdop
                                        14 -> info.vdop
                                        15 -> info.satellitesCount
                                        16 -> info.fixQuality
                                        17 -> info.receiverName
                                        18 -> info.averagedCount
                                        19 -> info.altitude
                                        20 -> info.length
                                        21 -> info.area
                                        22 -> info.perimeter
                                        23 -> info.pointsCount
                                        30 -> info.projectName
                                        31 -> info.layerName
                                        else -> null
                                    }
                                    // Written back by attribute index, so only auto-filled
                                    // attributes change.
                                    setValue(index, value)
                                }
                            }

                            // modification time
                            for ((index, _) in filterAttributes { it.type.isModifiedTimeType }) {
                                // Every modified-time attribute gets the current time, even when
                                // the automatic property update is switched off.
                                setValue(index, Date())
                            }
                        }

                        // Put to DB
                        val res = try {
                            // An exception is logged and treated like a failed update.
                            project.featureStore.updateFeature(layer, dataSchemeFeature, 4326)
                        } catch (e: Exception) {
                            val logCategory = LogCategory.GIS
                            if (logCategory.minLevel.priority <= 6) {
                                (Logger.logger ?: LoggerDefault).logE(
                                    Logger.getTag(logCategory, null),
                                    "clickOk()",
                                    e
                                )
                            }
                            false
                        }
                        // Success resets sync items, refreshes overlays and confirms with a toast;
                        // failure reports an error and keeps the mode active so the edit is not
                        // lost.
                        if (res) {
                            // data was saved correctly
                            getSyncHandler().resetItems(true)
                            tq.refreshOverlays()

                            // yay, data successfully stored
                            ToastUtils.showShortResource(R.string.process_successful)
                        } else {
                            // something went wrong, show generic error message
                            ToastUtils.reportStackTrace()
                            disableGisMode = false
                        }
                    } else {
                        // The draft id is passed along when currentState is InProgress; otherwise
                        // it is null.
                        val newFeatureProject = ProjectHelper.requireActiveProject()
                        FeatureUtils.addFeature2(newFeatureProject,
                            gis,
                            activeEditLayerId,
                            geometry,
                            locations,
                            notes,
                            usesSelectionAsSource,
                            loadMetadata = polygonSnapPref.value,
                            autoSaveEnabled = lineSnapPref.value,
                            selectionStateInProgressId = (currentState as? InProgress)?.created,
                        )
                        // onClickOk does not leave the mode after adding a new feature.
                        disableGisMode = false
                    }

                    if (disableGisMode) {
                        // showQuestion stays false, so after a successful update the mode is
                        // disabled without asking, because a valid geometry exists.
                        disableGisModeWithConfirm(pickMode = PickMode.ADD_PICK_LAYER)
                    }
                } else {
                    // should not happen
                    val logCategory = LogCategory.GIS
                    // The selection forms a valid geometry, but there is no active mode or no
                    // layer id.
                    if (logCategory.minLevel.priority <= 5) {
                        (Logger.logger ?: LoggerDefault).logW(
                            Logger.getTag(logCategory, null),
                            "clickOk(), invalid state, activeMode: $activeMode, activeEditLayerId: $activeEditLayerId",
                            null
                        )
                    }
                    ToastUtils.reportStackTrace()
                }
            }
        }
    }

    /**
     * Runs on the main thread for each selection change. It first saves or removes the per-layer
     * draft, then may offer the elevation offset for the point that was changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CodeHolder) {
        // The change carries the point count before and after and the index of the affected active
        // point.
        val contentChange = event.value
        // Check if save state in progress enabled
        val newPointCount = contentChange.sizeNow

        // Change of selection, update saved geometry
        if (ResourceStrings.getBoolean(R.bool.param_save_selection_state_per_layer, true)
            && newPointCount > 0 && currentState !is FeatureState
        ) {
            // Reached only with points present and no existing feature loaded. A missing active
            // project or layer throws.
            val project = ProjectHelper.requireActiveProject()
            val layer = activeEditLayerId.let { project.getLayerDb(it) }!!

            // There is a geometry
            val geometry = SelectionGeometry.getSelectionAsGeometry2(getTaskQueue().mapSelection, false, false)
            // The first change that gives a geometry stores a new InProgress keyed by the current
            // time; later changes reuse that key. Example: created at T, a change five seconds
            // later updates entry T with the later timestamp.
            if (geometry != null) {
                val state = currentState
                val created = if (state is InProgress) {
                    state.created
                } else {
                    System.currentTimeMillis().also { currentState = InProgress(it) }
                }

                // Each save holds the creation key, the geometry, a snapshot of the selection and
                // the time of this update.
                layer.addOrUpdateSelectionStateInProgress(
                    project, SelectionStateInProgress(
                        created,
                        geometry,
                        getTaskQueue().mapSelection.createSnapshot().data,
                        System.currentTimeMillis()
                    )
                )
            } else {
                // No geometry, clear saved progress
                val state = currentState
                // The draft is deleted while currentState stays InProgress, so a later geometry is
                // saved again under the same key.
                if (state is InProgress)
                    layer.deleteSelectionStateInProgress(project, state.created)
            }
        }

        // Check if GIS Mode in place
        if (gisModeEnabledPref.value && ((!pointModePref.value || activeMode != 10) && contentChange.sizeBefore <= newPointCount)
        ) {
            // Reached when GIS mode is enabled, the point count did not shrink, and point mode is
            // not both preferred and active. Example: sizeBefore 3 and sizeNow 2 skips this step.
            // An index outside the active points gives null, and nothing is shown.
            val lastPoint: SelectionPoint? = getTaskQueue().mapSelection.run {
                val index = contentChange.indexInActive
                points.activePoints.getOrNull(index)
            }

            // Check if offset dialog can be shown
            lastPoint?.also { point ->
                if (GisUtils.canShowOffsetDialog(point.location)) {
                    // The activity is both the fragment host and the lifecycle owner of the result
                    // listener.
                    val fragmentHost = getGisActivity()
                    val location = point.location

                    // The adjusted location is assigned back to the selection point.
                    val returnValue = { value: Location ->
                        point.location = value
                    }

                    // A new key is created for each dialog, so a result can only reach the
                    // listener registered for that point.
                    val requestKey = KeyUtils.createRequestKey()
                    // The listener removes itself on the first result, so each dialog changes its
                    // point at most once.
                    fragmentHost.supportFragmentManager.setFragmentResultListener(requestKey, fragmentHost) { _, bundle ->
                        fragmentHost.supportFragmentManager.clearFragmentResultListener(requestKey)
                        // A result without an elevation leaves the point unchanged.
                        if (bundle.containsKey("elevation")) returnValue(location.apply { l(bundle.getDouble("elevation")) })
                    }

                    // The fragment receives the request key and the point's location; the listener
                    // reads a double stored under "elevation" from the result.
                    val target = ElevationOffsetFragment()
                    val bundle = Bundle()
                    bundle.putString("request_key", requestKey)
                    putLocation(bundle, "location", location)
                    target.arguments = bundle
                    FragmentHelper.showFragment(target, fragmentHost)
                }
            }
        }
    }

    /**
     * Posting mode runs the handler on the thread that posted the preference change.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: OnPrefChanged) {
        val pref = event.pref
        // Only changes to the tolerance list or the selected tolerance id are handled.
        if (pref == ToleranceStore.tolerancesPref || pref == ToleranceStore.selectedIdPref) {
            // check if we are allowed to change global accuracy
            if (ResourceStrings.getBoolean(R.bool.param_track_rec_global_accuracy, true)) {
                // update profiles data
                for (p in getVisibleProfileIds()) {
                    // Each visible profile gets the selected tolerance's maximum horizontal
                    // accuracy as a float; the non-null assertion throws when no tolerance is
                    // selected.
                    p.setMaxAccuracy(
                        ToleranceStore.selectedToleranceState.value!!.maximumHorizontalAccuracy.toFloat()
                    )
                }
            }
        }
    }
}
