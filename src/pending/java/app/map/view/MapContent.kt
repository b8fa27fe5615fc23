/*
 * Holds one map's state and draws it onto a Canvas, for the screen or for a screenshot. That state
 * is a camera, its projection transform, layers keyed by integer, map items, a selection and a
 * queue of animation actions. The constructor registers this content as an Observer of the camera
 * and, when textId is set, restores camera values stored under keys built from it. initialize then
 * fills the layer map: key 0 holds an online overlay, key 1 a world map and key 2 and above the
 * base map and overlays, and isValid is false until it has run. onStart, onResume and onStop
 * attach and detach the view, location and orientation listeners, and destroyMapContent tears
 * everything down. Listener callbacks go through copies of the listener list, so listeners may
 * change it while being called.
 */
package app.map.view

import analytics.Analytics
import views.ViewUtils as ViewAnims
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.animation2.Action as MapAction
import app.animation2.RotateAction
import app.binary.ByteArrayWriter
import cache.MapCleanup
import cache.RenderCache
import callbacks.MapContentCallback
import app.map3.MapTransform as CooTransform
import app.map3.MapCamera
import app.map3.RotateMode
import app.map3.ShiftMode
import app.map3.ZoomValue
import app.colors.ColorUtils
import com.dradenia.android.library.androidCore.ui.views.CircleButton
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.MapScreenView
import com.dradenia.locus.maps.gui.custom.CompassView
import com.dradenia.locus.maps.gui.custom.ScaleView
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.maps.utils.MapUsageCounter
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.google.android.gms.common.api.internal.c0_2
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.archive2.Compression
import coroutines.AppCoroutines
import debug.DebugLog
import drawing.DrawContent
import app.util.Preconditions
import events.MapControlsEvent
import app.event.OnPrefChanged as PrefChangedEvent
import app.map4.MapViewport as PointTransform
import grid.GridReader
import initializers.MapContentInitializer
import net.minidev.json.parser.JSONParser as JsonConfig
import net.minidev.json.JSONArray as JsonArray
import app.json4.JsonParsing as JsonParser
import app.jsonutil.FragmentHelper as JsonUtils
import app.parse.ValueParser as JsonValues
import keys.KeyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.map.layer2.LocalMapLayer
import app.map.layer2.TileLayer as MapLayer
import app.map.layer2.OnlineMapLayer
import app.map.layer2.ItemOverlay as ServiceMapLayer
import app.autozoom.LayerFactory as LayerSerializer
import app.autozoom.LocalMapStats as LocalUsageEntry
import app.autozoom.OnlineMapStats as OnlineUsageEntry
import layers.ZoomObserver
import layerstate.LayerState
import location.LocationListener
import location.LocationService
import location.LocationState
import locus.api.objects.extra.Location
import app.dispatch6.OfflineMapManager as MapFiles
import app.map.layer.RenderStyle as DrawLayer
import app.map.layer.MapItemManager
import mapitems.MapItemsState
import app.map.layer.RepaintReason as RedrawSource
import mapprojection.MapProjection
import app.map.FileMapSource as MapFile
import app.map.MapHelper as MapProviders
import online.UsageMode
import app.net.HtmlTextUtils as Markup
import app.coordinate.ServiceHelpers as AppModules
import app.locus.tiles.OnlineMapProvider
import app.locus.tiles.OnlineManager as OnlineMaps
import orientation.OrientationHandler
import app.compass2.OrientationManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import overlays.OverlayDrawer
import pool.ObjectPool
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import prefs.PrefChangeListener
import projection.Projection
import projections.ProjectionSettings
import scale.ScaleConverter
import app.shape.ShapePath
import app.selection.MapSelection
import app.dallatec.SelectionModel
import services.MapServiceRemovedEvent
import tasks.MapRedrawTask
import textutil.TextChecks
import tracks.ActiveTrack
import app.kml2.MapContentMode
import app.kml2.UiUtils
import uivisitors.NightModeApplier
import utils.AppState
import utils.MathUtils
import app.common.ResourceStrings as Res
import app.common.ScreenMetrics as ScreenInfo
import vectormaps.MapContentJob
import app.coroutine.MapProvider as MapOrigin
import app.coroutine.MbTilesSource as MbTilesMap
import app.coroutine.OsmMapFile as VectorMapFile
import viewport.VisibleAreaTracker
import java.io.File
import java.util.Objects
import java.util.Observable
import java.util.Observer
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.min
import app.map.view.QueueMode as ActionQueueMode

/**
 * baseContent selects the app-wide item manager, the base mode, the app-wide instance duties and
 * the world layer; other contents, such as copies, get a fresh item manager and never a key-1
 * world layer. When textId is non-null, it names the camera state that the constructor reads back
 * and that saveLastState stores.
 */
class MapContent(
    val textId: String?,
    val baseContent: Boolean,
    /**
     * Base scale factor for map content.
     */
    @JvmField
    val baseScale: Float,
) : LifecycleOwner, LocationListener, Observer {

    /**
     * Moved through ON_START, ON_RESUME, ON_STOP and ON_DESTROY by onStart, onResume, onStop and
     * destroyMapContent; an exception from the destroy step is caught there and only logged.
     */
    val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle = lifecycleRegistry

    /**
     * Reset in onEvent when the distance-units preference changes, after which the active track's
     * map item is refreshed so it is drawn in the new units.
     */
    val scaleConverter = ScaleConverter(baseScale)

    /** Widths and paints of the guidance arrow and navigation line, scaled by [baseScale]. */
    @JvmField val scaleHelper = ShapePath(baseScale)

    // map layers by their index
    val mapLayers = LinkedHashMap<Int, MapLayer>()

    /**
     * Written at the end of every getLayersForDraw call, true only when the key-0 overlay was put
     * beneath a vector base map; its previous value is read by the next call to decide whether the
     * overlay may show again.
     */
    val worldOverlayVisible = MutableStateFlow(false)

    /**
     * Replaced by BaseMapContentMode for base content in the constructor; its isCentering and
     * isRotating answers drive auto-centring, rotation and the cancelling of shiftJob.
     */
    var mode: MapContentMode = MapContentMode(this)

    var layerState = LayerState()

    val objectPool = ObjectPool(6)

    /**
     * SupervisorJob keeps one failing child coroutine, such as stateJob, from cancelling the scope
     * and its other children.
     */
    @JvmField
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    var drawMapEnabled = true

    var drawDataEnabled = true

    /**
     * Holds the caller's mode only while takeScreenShot draws, and is reset to NORMAL right after;
     * getDrawScale and isOffscreenDraw read it, so layers drawing during a screenshot see the
     * screenshot scale.
     */
    var drawMode = DrawMode.NORMAL

    // decides which map items are drawn
    @JvmField var downloadQueue = app.map.layer.MapItemFilter()

    fun setItemFilter(filter: app.map.layer.MapItemFilter) { downloadQueue = filter }

    /**
     * Last screenshot scale after clamping to 0.1..5.0; getDrawScale returns it while drawMode's
     * ordinal is 1, 2 or 3.
     */
    var screenshotScale = 2.5f

    /**
     * Monitor guarding actions, taken by processActions, addAction, clearActions, isAnimating and
     * setOrientation. JVM monitors are re-entrant, so processActions can call itself while holding
     * it without deadlocking.
     */
    val actionsLock = Any()

    // oncoming actions queue holder
    val actions = ArrayList<MapAction>()

    // the lock and the queue under the names Action.finish uses (Java field access)
    @JvmField val queueLock: Any = actionsLock
    @JvmField val pendingActions: ArrayList<MapAction> = actions

    /**
     * Observed by this content through update and by cooTransform; drawMapContent sets its size
     * from each draw's width and height.
     */
    val camera = MapCamera()

    @JvmField val mapCamera: MapCamera = camera

    val cameraController = c0_2(this)
    @JvmField val mapNavigator: c0_2 = cameraController

    /**
     * Its geometry is intersected with MapFiles.sharedBounds in getLayersForDraw to decide whether
     * the world overlay goes beneath the base map.
     */
    val visibleArea = VisibleAreaTracker(this)

    // the visible area under the name that actions and feeds read (Java field access)
    @JvmField val mapScreen: VisibleAreaTracker = visibleArea

    /**
     * Added to or removed from the shared OrientationManager by updateOrientationSensor, and
     * stopped in onStop when the current view stops.
     */
    val orientationHandler = OrientationHandler(this, 1)

    /**
     * Guarded by its own monitor; every reader copies it under that lock before calling out, so a
     * listener may add or remove listeners while it is being called.
     */
    val listeners = ArrayList<MapContentListener>()

    val handler = Handler(Looper.getMainLooper())

    val redrawTask = MapRedrawTask(this, 2)

    /**
     * lateinit: the constructor sets it through setItemManager before anything reads it; a copy
     * from createCopyWithLayers ends up sharing the source's manager.
     */
    lateinit var itemManager: MapItemManager

    /**
     * Rebuilt by every setItemManager call, which destroys the previous selection first.
     */
    lateinit var mapSelection: MapSelection

    /**
     * Assigned by setProjection, first from the constructor; each later replacement copies the new
     * matrices into the old object before swapping.
     */
    lateinit var cooTransform: CooTransform

    /** The screen transform, [cooTransform]. */
    fun getTransform(): CooTransform = cooTransform

    /** The map's projection with its screen viewport: the same object as [cooTransform]. */
    fun getProjection(): CooTransform = cooTransform

    /** The map's projection: [getProjection]. */
    fun projection(): CooTransform = getProjection()

    /**
     * Optional; told of zoom changes when a camera notification carries flag 64.
     */
    var zoomObserver: ZoomObserver? = null

    /**
     * Stays 0.0 for non-base content; setupWorldMap sets it for base content, and
     * isWorldMapVisible uses it as an upper bound on the switch-over scale.
     */
    var worldMapScale = 0.0

    /**
     * Relaunched by each onStart after cancelling the previous job, and cancelled by onStop when
     * the stopping view is the current one.
     */
    var stateJob: Job? = null

    /**
     * Set by initialize and cleared by destroyMapContent; isValid also needs a base layer at key
     * 2.
     */
    var initialized = false

    /**
     * setMapLayer records online and offline map usage only while this is true.
     */
    var trackMapUsage = false

    /**
     * Night-mode state seen by the previous drawMapContent call; a change resets every layer's
     * cached paints before the next frame is drawn.
     */
    var lastNightMode = false

    /**
     * Set by onStart and onResume and cleared by onStop only for the matching view; most UI
     * refresh paths do nothing while it is null.
     */
    @JvmField
    var mapView: MapScreenView? = null

    /**
     * While non-null, isAutoCenter returns false; onMapModeChanged (outside centring) and onStop
     * cancel the job and clear the field.
     */
    var shiftJob: Job? = null

    /**
     * Wall-clock milliseconds of the last zoom notification, meaning a camera change carrying flag
     * 64.
     */
    var lastZoomChangeTime = 0L

    /**
     * True while the head of the action queue is in its running state (ordinal 1); drawMapContent
     * skips its extra render request while it is true.
     */
    var actionRunning = false

    /**
     * Latest azimuth from setOrientation; getBearing returns it while rotation is active.
     */
    var azimuth = 0.0f

    /**
     * Latest rotation from setOrientation; a change from the previous value is what triggers a
     * camera rotation there.
     */
    var rotation = 0.0f

    /**
     * Azimuth at the last throttled control redraw in setOrientation.
     */
    var lastDrawnAzimuth = 0.0f

    /**
     * Uptime in milliseconds of that redraw; together with lastDrawnAzimuth it limits redraws to
     * one per 16 ms.
     */
    var lastAzimuthRedraw = 0L

    /**
     * Order matters here: the item manager is set first because updateOrientationSensor ends in
     * refreshOverlays, which reads the lateinit itemManager and would otherwise throw; the camera
     * observer, the projection and the saved camera state follow.
     */
    init {
        // Base content shares the app-wide manager from AppModules, so items persist across
        // copies; any other content gets its own empty manager.
        if (baseContent) {
            val manager = AppModules.itemManager()
            setItemManager(manager)
        } else {
            setItemManager(MapItemManager())
        }
        if (baseContent) {
            // Only base content switches to the base mode and applies its centring and sensor
            // settings at once; mapView is still null here, so the control refreshes inside do
            // nothing yet.
            mode = BaseMapContentMode(this)
            onMapModeChanged()
            updateOrientationSensor()
        }
        camera.addObserver(this)
        // Uses the globally selected projection with a fresh viewport; cooTransform is not
        // initialised yet, so setProjection copies no matrices on this first call.
        setProjection(ProjectionSettings.getProjection(), PointTransform())

        // restore last camera state
        if (textId != null) {
            // Every key embeds textId, so each named content keeps its own camera state; a stored
            // value of another type than the cast that follows expects makes that cast throw
            // ClassCastException.
            val sec = y8_2.sec
            // The position is applied only when both the X and the Y key exist; otherwise, if the
            // resource flag allows it, a background MapContentJob is launched with the camera.
            if (sec.Q0("KEY_D_CAMERA_" + textId + "_X") && sec.Q0("KEY_D_CAMERA_" + textId + "_Y")) {
                val keyX = "KEY_D_CAMERA_" + textId + "_X"
                val x = (sec.M0(camera.longitude, keyX) as Number).toDouble()
                val keyY = "KEY_D_CAMERA_" + textId + "_Y"
                camera.setLocation(x, (sec.M0(camera.latitude, keyY) as Number).toDouble())
            } else if (Res.getBoolean(com.dradenia.gis.t4gis.R.bool.param_map_automatic_initial_position, true)) {
                val task = MapContentJob(20, camera, null)
                AppCoroutines.launch(AppCoroutines.scope, Dispatchers.Default, task)
            }

            // shift mode
            val shiftKey = "KEY_S_CAMERA_" + textId + "_SHIFT_MODE"
            val shiftValue = sec.M0(camera.shiftMode.name, shiftKey) as String
            var shiftMode = camera.shiftMode
            // The stored name is trimmed and compared ignoring case, so " basic " and "BASIC" both
            // match; an unknown name logs a warning and the camera keeps its current mode.
            val shiftTrimmed = shiftValue.trim().toString()
            val shiftFound = ShiftMode.values().firstOrNull { it.name.equals(shiftTrimmed, true) }
            if (shiftFound == null) {
                val category = LogCategory.DEFAULT
                // The warning is written only when the default category's minimum priority is 5 or
                // lower; the same guard gates every log call in this class, with 3 for debug and 6
                // for error output.
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.tag(category, null),
                        "valueOfEnum<" + ShiftMode::class.simpleName + ">(\"" + shiftValue +
                            "\"), unable to find item, returning default: " + shiftMode,
                        null,
                    )
                }
            } else {
                shiftMode = shiftFound
            }
            camera.setShiftMode(shiftMode)
            val shiftXKey = "KEY_D_CAMERA_" + textId + "_SHIFT_X"
            // Shift offsets are restored as floats; a missing key leaves the camera's current
            // value, which is passed in as the default.
            camera.shiftX = (sec.M0(camera.shiftX, shiftXKey) as Number).toFloat()
            val shiftYKey = "KEY_D_CAMERA_" + textId + "_SHIFT_Y"
            camera.shiftY = (sec.M0(camera.shiftY, shiftYKey) as Number).toFloat()

            // rotate mode
            val rotateKey = "KEY_S_CAMERA_" + textId + "_ROTATE_MODE"
            val rotateValue = sec.M0(camera.rotateMode.name, rotateKey) as String
            var rotateMode = camera.rotateMode
            // Same trimming and case-insensitive match as the shift mode; an unknown rotate mode
            // keeps the camera's current one.
            val rotateTrimmed = rotateValue.trim().toString()
            val rotateFound = RotateMode.values().firstOrNull { it.name.equals(rotateTrimmed, true) }
            if (rotateFound == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.tag(category, null),
                        "valueOfEnum<" + RotateMode::class.simpleName + ">(\"" + rotateValue +
                            "\"), unable to find item, returning default: " + rotateMode,
                        null,
                    )
                }
            } else {
                rotateMode = rotateFound
            }
            camera.setRotateMode(rotateMode)
            val rotationKey = "KEY_F_CAMERA_" + textId + "_ROTATION"
            camera.rotation = (sec.M0(camera.rotation, rotationKey) as Number).toFloat()
            // The restored rotation is announced with flag 16, the flag that update forwards to
            // listeners as onCameraChanged.
            camera.notifyChange(16)
            val tiltKey = "KEY_F_CAMERA_" + textId + "_TILT2"
            camera.setTilt((sec.M0(camera.tilt, tiltKey) as Number).toFloat())
            val lockEnabledKey = "KEY_B_CAMERA_" + textId + "_SCALE_LOCK_ENABLED"
            camera.setScaleLocked(sec.M0(camera.scaleLocked, lockEnabledKey) as Boolean)
            val lockKey = "KEY_D_CAMERA_" + textId + "_SCALE_LOCK"
            camera.scaleLockBase = (sec.M0(camera.scaleLockBase, lockKey) as Number).toDouble()
            val lockFactorKey = "KEY_D_CAMERA_" + textId + "_SCALE_LOCK_FACTOR"
            camera.scaleLockFactor = (sec.M0(camera.scaleLockFactor, lockFactorKey) as Number).toDouble()
            val minKey = "KEY_D_CAMERA_" + textId + "_SCALE_MIN"
            // Stored limits are clamped to the camera's hard limits: a stored minimum of 0.5 with
            // a minScaleLimit of 1.0 becomes 1.0, and a stored maximum above maxScaleLimit becomes
            // that limit.
            val scaleMin = (sec.M0(camera.minScale, minKey) as Number).toDouble()
            val minLimit = camera.minScaleLimit
            camera.minScale = if (scaleMin < minLimit) minLimit else scaleMin
            val maxKey = "KEY_D_CAMERA_" + textId + "_SCALE_MAX"
            val scaleMax = (sec.M0(camera.maxScale, maxKey) as Number).toDouble()
            val maxLimit = camera.maxScaleLimit
            camera.maxScale = if (scaleMax > maxLimit) maxLimit else scaleMax
            val scaleKey = "KEY_D_CAMERA_" + textId + "_SCALE"
            // The scale is applied after both limits, so it is set against the restored range.
            camera.setScale((sec.M0(camera.scale, scaleKey) as Number).toDouble())
            // The shift mode restored above is replaced with BASIC once the offsets are in place;
            // onStart does the same each time the content starts.
            camera.setShiftMode(ShiftMode.BASIC)
        }
        cameraController.y(camera.scale)
        // Subscribes the three onEvent handlers; only destroyMapContent unregisters them, so a
        // content that is never destroyed stays subscribed to the default EventBus.
        EventBus.getDefault().register(this)
    }

    /**
     * Answered and emptied by processScreenshotRequests, which hands every pending request the
     * same single bitmap.
     */
    val screenshotRequests = ArrayList<ScreenshotCallback>()

    /** Magnifier lens drawn over the screenshot of the map around its position. */
    val mapMagnifier = MagnifierDrawer(this)

    val deferredInit = lazy(MapContentInitializer(this, 23))

    /**
     * Captured from the preference at construction; onEvent rescales the camera by new divided by
     * old when it changes for base content, and isWorldMapVisible divides the camera scale by it.
     */
    var mapResolution: Float = Prefs.mapResolution.scaleFactor

    /**
     * Create copy of this content without any map layers.
     */
    fun createCopy(scale: Float = baseScale, initialize: Boolean = true): MapContent {
        // The source is initialised and saved first, so the copy's own initialize reads the
        // last-map key that saveLastState has just written for base content. The copy has textId
        // null, so it neither restores nor stores camera state, and it takes this camera's
        // location and scale through its controller.
        initialize(true)
        saveLastState()
        val copy = MapContent(null, false, scale)
        val sourceCamera = camera
        val location = sourceCamera.getLocation()
        val controller = copy.cameraController
        c0_2.k(controller, location)
        controller.y(sourceCamera.scale)
        copy.initialize(initialize)
        return copy
    }

    fun takeScreenShot(
        width: Int = camera.width,
        height: Int = camera.height,
        drawMode: DrawMode = DrawMode.SCREENSHOT,
        scale: Float,
        items: DrawContent = DrawContent.ALL,
    ): Bitmap? {
        // Returns null only when there is no view and a requested dimension is zero or below;
        // otherwise a bitmap of that size is allocated.
        if (mapView == null && (width <= 0 || height <= 0)) {
            DebugLog.print("map background object is NULL")
            return null
        }
        // ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 shot needs 8,294,400 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        takeScreenShot(Canvas(bitmap), drawMode = drawMode, scale = scale, items = items)
        return bitmap
    }

    fun takeScreenShot(
        canvas: Canvas,
        width: Int = canvas.width,
        height: Int = canvas.height,
        drawMode: DrawMode = DrawMode.SCREENSHOT,
        scale: Float = 1.0f,
        items: DrawContent = DrawContent.ALL,
    ) {
        var drawScale = scale
        // drawLock lives in the companion object, so screenshots taken from any MapContent run one
        // at a time.
        synchronized(drawLock) {
            // getMapLayers is empty until the content is valid, and then the shot is skipped with
            // a warning.
            val layers = getMapLayers().toTypedArray()
            if (layers.isNotEmpty()) {
                // The scale is clamped to 0.1..5.0: 0.05 becomes 0.1, 7.0 becomes 5.0 and 2.0
                // stays.
                if (!(drawScale < 0.1f)) {
                    if (drawScale > 5.0f) {
                        drawScale = 5.0f
                    }
                } else {
                    drawScale = 0.1f
                }
                this.drawMode = drawMode
                screenshotScale = drawScale

                // backup display parameters of layers
                val backup = ArrayList<LayerParamsBackup>(layers.size)
                // Each layer's opacity, color mode and enabled flag are saved by position so that
                // they can be put back after the shot.
                for (layer in layers) {
                    val params = layer.layerComposer
                    backup.add(LayerParamsBackup(params.opacity, params.colorMode, params.enabled))
                }
                for ((index, layer) in layers.withIndex()) {
                    // The first layer, the lowest key at or above 2, is drawn at opacity 100 with
                    // no color mode; the others keep their look, and every layer gets false as the
                    // third display value during the shot.
                    if (index == 0) {
                        layer.setDisplayParams(100, null, false)
                    } else {
                        val params = layer.layerComposer
                        layer.setDisplayParams(params.opacity, params.colorMode, false)
                    }
                }
                // drawMapContent catches Exception itself, so the drawMode reset and the restore
                // below run after a failed draw too; an Error leaving its map pass would skip
                // them.
                drawMapContent(items, canvas, width, height)
                this.drawMode = DrawMode.NORMAL

                // restore display parameters
                for ((index, layer) in layers.withIndex()) {
                    // Restoring by index relies on the same layers array used for the backup,
                    // taken once under drawLock.
                    val params = backup[index]
                    layer.setDisplayParams(params.transparency, params.colorFilter, params.inverted)
                }
                return
            }
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.tag(category, null),
                    "takeScreenShot(" + canvas + ", " + drawScale + ", " + items + "), problem with base map",
                    null,
                )
            }
        }
    }

    /**
     * Screenshot into [canvas] at [mapScale], drawing what [drawMode] names (map, data or both).
     */
    fun renderScreenshot(canvas: Canvas, mapScale: Float, drawMode: app.map.screen.MapDisplayMode) {
        // The display mode's name must equal a DrawContent constant name, otherwise valueOf throws
        // IllegalArgumentException.
        takeScreenShot(canvas, scale = mapScale, items = DrawContent.valueOf(drawMode.name))
    }

    /**
     * Picks the layers drawMapContent paints, in order. When the world map is visible it is drawn
     * alone; otherwise the layers at key 2 and above are drawn, with the key-0 overlay put first,
     * beneath them, under the conditions below. Callers hold the mapLayers monitor.
     */
    fun getLayersForDraw(): ArrayList<MapLayer> {
        var addWorld = true
        val worldLayer = mapLayers[1]
        if (worldLayer != null) {
            // At scales where the world map takes over, only the key-1 layer is drawn and the base
            // and overlays are skipped.
            if (isWorldMapVisible()) {
                return arrayListOf(worldLayer)
            }
            // Once the world map is out of view, its loaded tiles are released so that they do not
            // stay in memory.
            if ((worldLayer.tiles.loaded as ArrayList<*>).size > 0) {
                worldLayer.clearCache()
            }
        }
        // Needs at least one layer at key 2 or above: first() throws NoSuchElementException on an
        // empty list.
        val layers = ArrayList<MapLayer>(getMapLayers())
        val first = layers.first()
        val baseLayer = if (first is LocalMapLayer) first else null
        var overlayShown = false
        val overlay = mapLayers[0]
        val overlayState = worldOverlayVisible
        if (baseLayer != null && overlay != null) {
            val map = baseLayer.activeSource
            val vectorMap = if (map is VectorMapFile) map else null
            if (vectorMap != null) {
                // The overlay is considered only for a vector base map of the provider the check
                // names, with the preference on and the base reporting partial coverage; any other
                // vector base sets addWorld false.
                if ((Prefs.worldMapOverlay.value as Boolean) &&
                    vectorMap.getMapProvider() == MapOrigin.DRADENIA &&
                    baseLayer.partialCoverage
                ) {
                    val visible = overlayState.value
                    // show is true when the overlay was already visible, or when it was not and
                    // cameraController.c is false.
                    val show = if (!overlayState.value && !cameraController.c) true else visible
                    val area = visibleArea.getGeometry()
                    val coverage = MapFiles.sharedBounds
                    // The ratio is the share of the visible area covered by the offline maps'
                    // bounds; with either geometry missing it counts as 1.0, which keeps the
                    // overlay off.
                    val ratio = if (area != null && coverage != null) {
                        area.intersection(coverage).getArea() / area.getArea()
                    } else {
                        1.0
                    }
                    // The overlay goes beneath the base only while less than half the view is
                    // covered: a ratio of 0.3 adds it, while 0.5 or more leaves it out.
                    if (show && ratio < 0.5) {
                        layers.add(0, overlay)
                    } else {
                        addWorld = false
                    }
                } else {
                    addWorld = false
                }
                overlayShown = addWorld
            }
        }
        // Stays false for any non-vector base, because overlayShown changes only inside the
        // vector-map branch.
        overlayState.value = overlayShown
        return layers
    }

    /**
     * Key 2 holds the base map; the result is null before initialize sets it or after it is
     * destroyed.
     */
    fun getBaseLayer(): MapLayer? {
        return mapLayers[2]
    }

    /**
     * Returns the online source id of the base map, or -1 when there is no base or it is an
     * offline or other kind of layer.
     */
    fun getBaseOnlineMapId(): Int {
        var layer = getBaseLayer()
        if (layer != null) {
            if (layer !is OnlineMapLayer) {
                layer = null
            }
            if (layer != null) {
                return (layer as OnlineMapLayer).source.id
            }
        }
        return -1
    }

    /**
     * Returns the key of the first entry, in map iteration order, whose layer equals the given
     * one, or -1 when the layer is absent.
     */
    fun getLayerIndex(layer: MapLayer): Int {
        val entry = mapLayers.entries.firstOrNull { it.value == layer }
        if (entry != null) {
            return entry.key
        }
        return -1
    }

    /**
     * Returns null when no layer serves the provider. With one match, or a negative index, the
     * first match is returned; otherwise the match sitting at key index is returned, falling back
     * to the first match when none sits there.
     */
    fun getMapLayerService(index: Int, provider: String): ServiceMapLayer? {
        val services = getMapLayerServices(provider)
        var found: ServiceMapLayer? = null
        if (services.isEmpty()) {
            return null
        }
        if (services.size != 1 && index >= 0) {
            for (service in services) {
                if (getLayerIndex(service) == index) {
                    found = service
                    break
                }
            }
            if (found == null) {
                return services.first()
            }
            return found
        }
        return services.first()
    }

    /**
     * An empty provider logs a warning and yields an empty array; otherwise the result holds every
     * service layer whose item source has exactly that serviceId, in map iteration order.
     */
    fun getMapLayerServices(provider: String): Array<ServiceMapLayer> {
        if (provider.isEmpty()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.tag(category, null),
                    "getMapLayerServices(" + provider + "), provider parameter is not valid",
                    null,
                )
            }
            return arrayOf()
        }
        val services = ArrayList<ServiceMapLayer>()
        for (layer in mapLayers.values) {
            val service = if (layer is ServiceMapLayer) layer else null
            if (service != null) {
                services.add(service)
            }
        }
        val result = ArrayList<ServiceMapLayer>()
        for (service in services) {
            val mapService = service.items
            if (mapService != null) {
                val config = mapService.source
                if (config != null) {
                    val serviceProvider = config.serviceId
                    if (serviceProvider != null && serviceProvider == provider) {
                        result.add(service)
                    }
                }
            }
        }
        return result.toTypedArray()
    }

    /**
     * Sorting the keys gives 0, 1, 2, and so on regardless of insertion order, which changes when
     * setMapLayer removes and re-adds a key.
     */
    fun getAllLayers(): ArrayList<MapLayer> {
        val layers = mapLayers
        val keys = layers.keys.sorted()
        val result = ArrayList<MapLayer>()
        for (key in keys) {
            val layer = layers[key]
            if (layer != null) {
                result.add(layer)
            }
        }
        return result
    }

    /**
     * Only keys 2 and above, sorted, so the overlay and world map are excluded; before the content
     * is valid it logs a warning and returns an empty list.
     */
    fun getMapLayers(): List<MapLayer> {
        if (isValid()) {
            val keys = mapLayers.keys.sorted()
            val filtered = ArrayList<Int>()
            for (key in keys) {
                if (key >= 2) {
                    filtered.add(key)
                }
            }
            val result = ArrayList<MapLayer>()
            for (key in filtered) {
                val layer = mapLayers[key]
                if (layer != null) {
                    result.add(layer)
                }
            }
            return result
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logW(
                Logger.tag(category, null),
                this.toString() + ", mapContent not yet fully initialized",
                null,
            )
        }
        return emptyList()
    }

    /**
     * Looks up interactive grid data under a location in the first MBTiles layer that has grid
     * tables. The location is projected into the map config's pixel space, the tile and in-tile
     * pixel are derived, the tile's compressed JSON grid is read and the character at that pixel
     * picks a key. The result holds the map path, an empty string and the teaser and full
     * templates filled from that key's data; any failure yields null for that layer, and the next
     * layer is tried.
     */
    fun getGridData(location: Location): Array<String>? {
        for (layer in getMapLayers()) {
            var result: Array<String>? = null
            if (layer is LocalMapLayer && layer.activeSource is MbTilesMap) {
                val map = layer.activeSource as MbTilesMap
                val config = layer.mapConfig
                if (config != null) {
                    val reader = map.gridReader
                    val latitude = location.F
                    val longitude = location.E
                    try {
                        // Tiles are read only when the database reports grid data; otherwise the
                        // layer yields no result.
                        if ((reader.map as MbTilesMap).getDbHelper().hasGridData()) {
                            val projection = MapProjection(config)
                            val projected = (projection.projection as Projection).project(latitude, longitude)
                            val pixel = (projection.transform as PointTransform).transformInverse(projected, projected)
                            // Tile and in-tile pixel: with an xResolution of 256, a pixel x of 600
                            // gives tileX 2 and pixelX 88.
                            val tileX = floor(pixel[0] / config.xResolution).toInt()
                            val pixelX = pixel[0] - tileX * config.xResolution
                            val tileY = floor(pixel[1] / config.yResolution).toInt()
                            val pixelY = pixel[1] - tileY * config.yResolution
                            val zoom = config.zoomLevel
                            val database = (reader.map as MbTilesMap).getDbHelper()
                            val x = (reader.map as MbTilesMap).tileSystem.getTileX(tileX, zoom)
                            val gridMap = reader.map as MbTilesMap
                            val tileFactor = gridMap.tileSystem.tileFactor
                            val tilesCount = 1L shl zoom
                            // The row index is counted from the other edge: zoom 10 with a
                            // tileFactor of 1 gives a tilesCount of 1024, so tileY 5 becomes 1024
                            // - 5 - 1 = 1018.
                            val y = (tilesCount / tileFactor).toInt() - tileY - 1
                            // The zoom passed to the database is 8 below the config zoom, so zoom
                            // 10 reads level 2.
                            val z = zoom - 8
                            val bytes = database.loadGrid(x, y, z)
                            if (bytes == null || bytes.isEmpty()) {
                                val category = LogCategory.DEFAULT
                                if (category.minPriority.value <= 5) {
                                    (Logger.logger ?: LoggerDefault).logW(
                                        Logger.tag(category, null),
                                        "getGridData(" + latitude + ", " + longitude + "), no grid data",
                                        null,
                                    )
                                }
                            } else {
                                val text = Compression.unpackToString2(bytes)
                                val jsonConfig = JsonConfig.MODE_PERMISSIVE
                                val json = JsonParser.parseObject(jsonConfig, text)
                                // A missing grid array becomes empty, and then 256 / size divides
                                // by zero; the ArithmeticException is caught below and logged.
                                var grid = if (json != null) JsonUtils.getArray("grid", json) else null
                                if (grid == null) {
                                    grid = JsonArray()
                                }
                                val size = grid.size
                                // Integer division before conversion: 64 rows give cells of 4.0
                                // pixels, so pixelX 88 reads column 22, while 100 rows give 2.0.
                                val cellSize = (256 / size).toDouble()
                                val row = grid[(pixelY / cellSize).toInt()].toString()

                                // decode grid character to key index
                                var code = row[(pixelX / cellSize).toInt()]
                                if (code.code >= 93) {
                                    code--
                                }
                                if (code.code >= 35) {
                                    code--
                                }
                                val keyIndex = (code.code - 32).toChar()
                                var keys = if (json != null) JsonUtils.getArray("keys", json) else null
                                if (keys == null) {
                                    keys = JsonArray()
                                }
                                // An index beyond the keys array means no data at this pixel; it
                                // is logged at debug level and the layer yields null.
                                if (keyIndex.code >= keys.size) {
                                    val category = LogCategory.DEFAULT
                                    if (category.minPriority.value <= 3) {
                                        (Logger.logger ?: LoggerDefault).logD(
                                            Logger.tag(category, null),
                                            "getGridData(), no data on current pixel",
                                            null,
                                        )
                                    }
                                } else {
                                    // A key that cannot be read as an integer becomes 0.
                                    val key = JsonValues.toInt(0, keys[keyIndex.code])
                                    val dataDatabase = (reader.map as MbTilesMap).getDbHelper()
                                    val data = JsonParser.parseObject(
                                        jsonConfig,
                                        dataDatabase.loadGridData(
                                            (reader.map as MbTilesMap).tileSystem.getTileX(tileX, zoom),
                                            (tilesCount / (reader.map as MbTilesMap).tileSystem.tileFactor).toInt() - tileY - 1,
                                            z,
                                            key,
                                        ),
                                    )
                                    if (data != null && data.size != 0) {
                                        // Fixed layout of four strings: map file path, an empty
                                        // string, then the teaser and full templates filled from
                                        // the parsed data.
                                        result = arrayOf(
                                            (reader.map as MbTilesMap).mapFile.absolutePath,
                                            "",
                                            GridReader.format(reader.getTemplate("teaser"), data),
                                            GridReader.format(reader.getTemplate("full"), data),
                                        )
                                    } else {
                                        val category = LogCategory.DEFAULT
                                        if (category.minPriority.value <= 5) {
                                            (Logger.logger ?: LoggerDefault).logW(
                                                Logger.tag(category, null),
                                                "getGridData(" + latitude + ", " + longitude +
                                                    "), problem with parsing grid data",
                                                null,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while reading or parsing is logged with its location, and
                        // the loop moves on to the next layer.
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logW(
                                Logger.tag(category, null),
                                "getGridData(" + latitude + ", " + longitude + ")",
                                e,
                            )
                        }
                    }
                }
            }
            if (result != null) {
                return result
            }
        }
        return null
    }

    fun getZoomLevel(): Int {
        return (cameraController.e as ZoomValue).getZoom()
    }

    /**
     * Synchronized and idempotent: it returns at once when the content is already valid, so a
     * second call after success does nothing, while a call that left no base layer runs again in
     * full.
     */
    @Synchronized
    fun initialize(loadLastMap: Boolean) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            val tag = Logger.tag(category, null)
            val valid = isValid()
            val base = baseContent
            val prim = y8_2.prim
            logger.logD(
                tag,
                "initialize(), valid: " + valid + ", baseContent: " + base + ", lastMap: " +
                    prim.M0("", "KEY_S_MAP_LAST_MAP"),
                null,
            )
        }
        if (isValid()) {
            return
        }
        val start = System.currentTimeMillis()
        // Base content reschedules the shared cleanup task 30 seconds out, removing a pending copy
        // first so that only one stays queued, and becomes the app-wide instance.
        if (baseContent) {
            val activity = AppState.mainActivity
            if (activity != null) {
                val activityHandler = activity.handler
                val task = MapCleanup.task
                activityHandler.removeCallbacks(task)
                activityHandler.postDelayed(task, 30000L)
                MapCleanup.lastRun = System.currentTimeMillis()
            }
            instance = this
            MapItemsState.mapContent = this
            MapItemsState.zoomLevel = (cameraController.e as ZoomValue).getZoom()
        }
        if (loadLastMap) {
            val prim = y8_2.prim
            // Rebuilds the last base map from the string stored under KEY_S_MAP_LAST_MAP, the key
            // saveLastState writes; it counts as restored only if key 2 really holds a layer
            // afterwards.
            val layer = LayerSerializer.createLayer(prim.M0("", "KEY_S_MAP_LAST_MAP") as String, this, true)
            var restored = false
            if (layer != null) {
                setMapLayer(2, layer, false)
                if (getBaseLayer() != null) {
                    restored = true
                }
            }
            if (!restored) {
                // The fallback is the default online map, or map 10 while a track is being
                // recorded.
                var mapId = OnlineMaps.getDefaultMapId()
                if (LocationState.getRecordingTrack() != null) {
                    AppModules.core().ensureReady()
                    mapId = 10
                }
                val activity = AppState.currentActivity
                if (baseContent && activity != null) {
                    // With an activity, base content first sets online map 6 and then asks
                    // MapProviders to open mapId with a callback; without one, mapId is set
                    // directly.
                    setMapLayerBaseOnline(6, false)
                    MapProviders.openMapWithId(activity, mapId, true, MapContentCallback(this, 17))
                } else {
                    setMapLayerBaseOnline(mapId, false)
                }
            }
        }
        // The key-0 overlay always uses the default online map; requireNonNull throws
        // NullPointerException if that map cannot be found.
        mapLayers[0] = OnlineMapLayer(
            this,
            Objects.requireNonNull(OnlineMaps.getMap(OnlineMaps.getDefaultMapId())),
        )
        // Runs after the base map is set but before initialized is true; for non-base content it
        // only removes and destroys any key-1 layer.
        setupWorldMap()
        // initialized must be set before refreshOverlays. Otherwise notifyZoomLimits sees an
        // invalid content and skips.
        initialized = true
        refreshOverlays()
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logD(
                Logger.tag(category, null),
                "initialize() done in " + (System.currentTimeMillis() - start) + ", " + this,
                null,
            )
        }
    }

    /**
     * Rebuilds the key-1 world layer; any previous one is destroyed first, so calling again
     * replaces rather than stacks. Only base content gets one: an online source goes through
     * createMapLayer in silent mode, and a file source is parsed as a local map. A file that fails
     * to parse logs a warning, a failed online check leaves key 1 empty, and the bare return on
     * success skips the failure logging.
     */
    fun setupWorldMap() {
        val oldLayer = mapLayers.remove(1)
        oldLayer?.destroy()
        if (baseContent) {
            worldMapScale = 1456.3559252332198
            val selected = Prefs.worldMap.findSelectedSource()
            if (selected != null) {
                val value = selected.tag
                if (value is OnlineMapProvider) {
                    val layer = createMapLayer(value, true)
                    if (layer != null) {
                        mapLayers[1] = layer
                        return
                    }
                } else if (value is MapSourceInfo) {
                    val map = MapFiles.parseMap2(File(value.path), false, true)
                    if (map != null) {
                        val layer = LocalMapLayer(this)
                        layer.setSource(map)
                        // A vector file named world.osm.map uses the second, smaller world scale
                        // instead of the first.
                        if (map is VectorMapFile && map.mapFile.name == "world.osm.map") {
                            worldMapScale = 728.1779626166099
                        }
                        mapLayers[1] = layer
                        return
                    }
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logW(
                            Logger.tag(category, null),
                            "setupWorldMap(), unable to load " + value.path + " map",
                            null,
                        )
                    }
                }
            }
        }
    }

    fun isOffscreenDraw(): Boolean {
        // True for every drawMode other than NORMAL, which only holds during a takeScreenShot
        // draw.
        return drawMode != DrawMode.NORMAL
    }

    /** True while the content draws into a screenshot (as [isOffscreenDraw]). */
    val isScreenshotMode: Boolean
        get() = isOffscreenDraw()

    fun isAutoCenter(): Boolean {
        // Auto-centring needs a centring mode, an enabled location service and no running
        // shiftJob.
        if (mode.isCentering()) {
            if (LocationService.isEnabled() && shiftJob == null) {
                return true
            }
        }
        return false
    }

    /**
     * True while the map follows the current location, so its centre is the location (as
     * [isAutoCenter]).
     */
    val isNavigating: Boolean
        get() = isAutoCenter()

    fun isRotationEnabled(): Boolean {
        // Rotation counts as enabled in every rotate mode except DISABLED; refreshMapControls
        // shows the compass only then.
        return camera.rotateMode != RotateMode.DISABLED
    }

    fun isRotationActive(): Boolean {
        // AUTO is always active. Any other mode needs the location service, or the
        // rotate-without-GPS expert preference, and then either a rotating mode or the
        // rotate-by-compass preference.
        if (camera.rotateMode != RotateMode.AUTO) {
            if (!LocationService.isEnabled()) {
                if (!(PrefsExpert.rotateWithoutGps.value as Boolean)) {
                    return false
                }
            }
            if (mode.isRotating()) {
                return true
            }
            if (Prefs.rotateByCompass.value as Boolean) {
                return true
            }
            return false
        }
        return true
    }

    fun isValid(): Boolean {
        // Valid means initialize has finished and key 2 holds a base layer; destroying the base
        // makes the content invalid again.
        return initialized && getBaseLayer() != null
    }

    /** Same as [isValid]: the content is initialised and holds a base layer. */
    fun isReady(): Boolean = isValid()

    /** Same as [isValid], in the property form that the auto-zoom check reads. */
    val isReady: Boolean
        @JvmName("isReadyValue") get() = isValid()

    /**
     * The view is told whether any layer, the overlay and world map included, has a color mode
     * set.
     */
    fun updateBackgrounds() {
        if (mapView != null) {
            val filtered = getAllLayers().firstOrNull { it.layerComposer.colorMode != null }
            val hasFilter = filtered != null
            mapView?.setCorrectBackgrounds(hasFilter)
        }
    }

    /**
     * Makes this the app-wide instance and checks that an offline base map's file still exists,
     * falling back to the default online map if it is gone; then attaches the view and reschedules
     * cleanup when at least 3,600,000 ms (one hour) have passed since its last run.
     */
    fun onResume(view: MapScreenView?, listener: MapContentListener?) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            val tag = Logger.tag(category, null)
            val state = lifecycleRegistry.currentState
            logger.logD(tag, "onResume(" + view + ", " + listener + "), current: " + state, null)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        instance = this
        MapItemsState.mapContent = this
        MapItemsState.zoomLevel = (cameraController.e as ZoomValue).getZoom()
        val baseLayer = getBaseLayer()
        if (baseLayer != null && baseLayer is LocalMapLayer) {
            val map = baseLayer.activeSource
            val file = map?.mapFile
            if (map == null || file == null || !file.exists()) {
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.tag(category, null),
                        "onResume(" + view + ", " + listener + "), base map no longer exists, set default",
                        null,
                    )
                }
                setMapLayerBaseOnline(OnlineMaps.getDefaultMapId(), false)
            }
        }
        mapView = view
        updateBackgrounds()
        if (listener != null) {
            mode.isCentering()
            listener.onAttached()
        }
        if (view != null) {
            val labels = view.labels
            if (labels != null) {
                // Label refresh is posted through runDelayed rather than run inline.
                ViewAnims.runDelayed(0L) { labels.refresh(true) }
            }
        }
        LocationState.refresh(true)
        updateOrientationSensor()
        if (baseContent && System.currentTimeMillis() - MapCleanup.lastRun >= 3600000L) {
            val activity = AppState.mainActivity
            if (activity != null) {
                val activityHandler = activity.handler
                val task = MapCleanup.task
                activityHandler.removeCallbacks(task)
                activityHandler.postDelayed(task, 30000L)
                MapCleanup.lastRun = System.currentTimeMillis()
            }
        }
    }

    /**
     * Registers for location updates and relaunches stateJob after cancelling the previous one, so
     * only one state job runs per content; the listener is added without duplicates.
     */
    fun onStart(view: MapScreenView?, listener: MapContentListener?) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            val tag = Logger.tag(category, null)
            val state = lifecycleRegistry.currentState
            logger.logD(tag, "onStart(" + view + ", null, " + listener + "), current: " + state, null)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        LocationService.addListener(this)
        stateJob?.cancel(null)
        stateJob = scope.launch(block = MapContentJob(11, this, null))
        mapView = view
        camera.setShiftMode(ShiftMode.BASIC)
        if (listener != null) {
            addListener(listener)
        }
    }

    /**
     * Always saves state and removes the listener, but detaches sensors, location, jobs and the
     * view only when the stopping view is the current one, so stopping a stale view leaves the
     * active one running.
     */
    fun onStop(view: MapScreenView?, listener: MapContentListener?) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            val tag = Logger.tag(category, null)
            val state = lifecycleRegistry.currentState
            logger.logD(tag, "onStop(" + view + ", " + listener + "), current: " + state, null)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        saveLastState()
        if (view === mapView) {
            orientationHandler.stop()
            LocationService.removeListener(this)
            stateJob?.cancel(null)
            shiftJob?.cancel(null)
            shiftJob = null
            mapView = null
        }
        if (listener != null) {
            removeListener(listener)
        }
    }

    /**
     * Equality is exact: a scale of 1000.0 with a maxScale of 1000.0 reports the maximum as
     * reached, but 999.9999 does not; nothing is sent while the content is invalid.
     */
    fun notifyZoomLimits() {
        if (!isValid()) {
            return
        }
        val currentCamera = camera
        val scale = currentCamera.scale
        val scaleMax = currentCamera.maxScale
        val maxReached = scale == scaleMax
        val minReached = scale == currentCamera.minScale
        notifyListeners { it.onZoomLimitsChanged(maxReached, minReached) }
    }

    /**
     * Drives the queue one action at a time from its head. Ordinal 0 starts the action, ordinal 1
     * marks it running, and ordinals 2 to 4 remove it and recurse to the next one. A render
     * request is made only once the queue is empty.
     */
    fun processActions() {
        synchronized(actionsLock) {
            if (actions.isNotEmpty()) {
                val action = actions[0]
                when (action.state.ordinal) {
                    0 -> {
                        action.start(this)
                        return
                    }
                    1 -> {
                        actionRunning = true
                        return
                    }
                    2, 3, 4 -> {
                        actionRunning = false
                        actions.remove(action)
                        processActions()
                        return
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            actionRunning = false
        }
        // Reached only after the queue has emptied, because every branch above returns while
        // holding the lock.
        mapView?.requestRender(true, RedrawSource.MAP_MOVE)
    }

    /** Processes the action queue; the name Action.finish calls. */
    fun processActionQueue() = processActions()

    fun onMapModeChanged() {
        // In centring mode the location is refreshed so the map jumps to it; otherwise any shift
        // job is stopped and an automatic custom shift falls back to BASIC.
        if (mode.isCentering()) {
            LocationState.refresh(true)
        } else {
            shiftJob?.cancel(null)
            shiftJob = null
            val currentCamera = camera
            if (currentCamera.shiftMode == ShiftMode.CUSTOM_AUTOMATIC) {
                currentCamera.setShiftMode(ShiftMode.BASIC)
            }
        }
        notifyListeners { it.onMapModeChanged(this) }
        refreshMapControls()
    }

    /**
     * Needs a view and a ready UI. It re-applies night mode to the control container, invalidates
     * labels, compass, zoom buttons, main button and scale view, and shows or hides the compass by
     * the rotation state of the view's own content.
     */
    fun refreshMapControls() {
        val view = mapView
        if (view != null && AppState.uiReady) {
            val container = view.controlsContainer
            val night = UiUtils.isNightMode()
            UiUtils.applyToViews(container, NightModeApplier(night))
            view.labels.postInvalidate()
            val controls = view.controls
            val compassView = controls.compass as CompassView?
            compassView?.postInvalidate()
            val rotationEnabled = (controls.mapView as MapScreenView).getMapContent().isRotationEnabled()
            val compass = controls.compass as CompassView?
            if (rotationEnabled) {
                if (compass != null) {
                    ViewAnims.show(compass, null)
                }
            } else if (compass != null) {
                ViewAnims.hide(compass, null)
            }
            (controls.zoomButtons as LinearLayout?)?.postInvalidate()
            (controls.mainButton as CircleButton?)?.postInvalidate()
            (controls.scaleView as ScaleView?)?.postInvalidate()
        }
    }

    /**
     * Marks every layer's paint setup, the overlay and world map included, as unprepared and dirty
     * and drops its cached filter and paint, so the next draw rebuilds them; drawMapContent calls
     * this when night mode flips.
     */
    fun resetLayerParams(refresh: Boolean) {
        for (layer in getAllLayers()) {
            val params = layer.layerComposer
            params.prepared = false
            params.dirty = true
            params.filterCache = null
            params.paintCache = null
        }
        updateBackgrounds()
        if (refresh) {
            clearCacheAndRefresh()
        }
    }

    /**
     * The action runs later through runDelayed, on a copy of the listener list taken at that time,
     * so listeners added before it runs are called as well.
     */
    fun notifyListeners(action: (MapContentListener) -> Unit) {
        ViewAnims.runDelayed(0L) {
            val copy = synchronized(listeners) { listeners.toList() }
            for (listener in copy) {
                action(listener)
            }
        }
    }

    val mapControl: MapCamera get() = camera
    /** Camera of this content, whose location is the map centre (the name MapHelper reads). */
    val center: MapCamera get() = camera
    fun refresh() = getAllLayers().forEach { it.refresh() }

    /** Asks the view that shows this map (if any) for a new frame. */
    fun requestRedraw() {
        mapView?.requestRender(false, RedrawSource.MAP_REPAINT)
    }

    /** Tiles were marked for reload: the map is drawn again ([requestRedraw]). */
    fun onTilesInvalidated() = requestRedraw()

    /** Same as [requestRedraw]: a layer's look changed. */
    fun invalidateMap() = requestRedraw()
    /**
     * Resets the item manager's items, then re-sends the zoom limits and refreshes controls; the
     * zoom limits are skipped while the content is invalid.
     */
    fun refreshOverlays() {
        itemManager.resetItems(true)
        notifyZoomLimits()
        refreshMapControls()
    }

    /**
     * Every queued action is cancelled before the list is cleared, all under the queue lock, and
     * then cameraController.d is called.
     */
    fun clearActions() {
        synchronized(actionsLock) {
            val iterator = actions.iterator()
            while (iterator.hasNext()) {
                iterator.next().cancel()
            }
            actions.clear()
            cameraController.d()
        }
    }

    fun addListener(listener: MapContentListener) {
        // Duplicates are skipped by equals, so adding the same listener twice registers it once.
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    /**
     * Also drops the shared last rendered bitmap and its key under RenderCache's own lock.
     */
    fun clearCache() {
        for (layer in getAllLayers()) {
            layer.clearCache()
        }
        synchronized(RenderCache.lock) {
            RenderCache.lastBitmap = null
            RenderCache.lastKey = null
        }
    }

    /** Same as [clearCache]. */
    fun clearCaches() = clearCache()

    fun clearCacheAndRefresh() {
        clearCache()
        refreshMapControls()
    }

    /**
     * Only service layers are cleared; their layers stay in the map.
     */
    fun clearServiceLayers() {
        val layers = getAllLayers()
        val services = ArrayList<ServiceMapLayer>()
        for (layer in layers) {
            if (layer is ServiceMapLayer) {
                services.add(layer)
            }
        }
        for (service in services) {
            service.clearCache()
        }
    }

    /**
     * The shared OrientationManager is created lazily with double-checked locking on its lock,
     * then this content's handler is added or removed depending on isRotationActive; controls and
     * overlays are refreshed afterwards either way.
     */
    fun updateOrientationSensor() {
        val listener = orientationHandler
        if ((listener.content as MapContent).isRotationActive()) {
            if (OrientationManager.instance == null) {
                synchronized(OrientationManager.lock) {
                    if (OrientationManager.instance == null) {
                        OrientationManager.instance = OrientationManager()
                    }
                }
            }
            val manager = OrientationManager.instance
            manager!!.addListener(listener)
        } else {
            if (OrientationManager.instance == null) {
                synchronized(OrientationManager.lock) {
                    if (OrientationManager.instance == null) {
                        OrientationManager.instance = OrientationManager()
                    }
                }
            }
            val manager = OrientationManager.instance
            manager!!.removeListener(listener)
        }
        (listener.content as MapContent).refreshMapControls()
        refreshOverlays()
    }

    /**
     * Camera state goes under textId when one is set; base content that is valid also stores its
     * encoded base layer under the key that initialize reads. Any exception is logged at error
     * level rather than thrown.
     */
    fun saveLastState() {
        try {
            val id = textId
            if (id != null) {
                val currentCamera = camera
                val sec = y8_2.sec
                currentCamera.saveState(sec, id)
            }
            if (baseContent && isValid()) {
                val lastMap = LayerSerializer.encodeLayer(getBaseLayer())
                val prim = y8_2.prim
                prim.Y0(lastMap, "KEY_S_MAP_LAST_MAP")
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logD(
                        Logger.tag(category, null),
                        "saveLastState(), lastMap: " + lastMap,
                        null,
                    )
                    return
                }
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "saveLastState()", e)
            }
        }
    }

    /**
     * Builds a copy through createCopy, drops whatever layers it loaded and re-creates each of
     * this content's layers at the same key by encoding and decoding them. Service layers also
     * carry over their item-source state, and a layer that fails to decode is logged and skipped.
     * Finally the copy is given this item manager, which destroys its own selection and resets the
     * shared manager's items.
     */
    fun createCopyWithLayers(): MapContent {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "createCopyWithLayers()")
        }
        val copy = createCopy()
        var layers: List<MapLayer>? = getMapLayers()
        if (layers!!.isEmpty()) {
            layers = null
        }
        if (layers != null) {
            val first = layers.first()
            val copyBase = copy.getBaseLayer()
            if (first != null && copyBase != null) {
                LayerSerializer.encodeLayer(first).equals(LayerSerializer.encodeLayer(copyBase), ignoreCase = true)
            }
            copy.destroyMapLayers(false)
            for (layer in layers) {
                val index = getLayerIndex(layer)
                val serialized = LayerSerializer.encodeLayer(layer)
                val newLayer = LayerSerializer.createLayer(serialized, copy, true)
                if (newLayer != null) {
                    val sourceService = if (layer is ServiceMapLayer) layer else null
                    val sourceConfig = sourceService?.items?.source
                    val targetService = if (newLayer is ServiceMapLayer) newLayer else null
                    val targetConfig = targetService?.items?.source
                    if (sourceConfig != null && targetConfig != null) {
                        val writer = ByteArrayWriter()
                        sourceConfig.writeState(writer)
                        var bytes: ByteArray? = writer.toByteArray()
                        // An empty state buffer counts as no state, so restoreState is never
                        // called with zero bytes.
                        if (bytes!!.isEmpty()) {
                            bytes = null
                        }
                        if (bytes != null) {
                            targetConfig.restoreState(bytes)
                        }
                    }
                    val params = layer.layerComposer
                    // Opacity and color mode come from the source layer, while the enabled flag is
                    // the new layer's own.
                    newLayer.setDisplayParams(params.opacity, params.colorMode, newLayer.layerComposer.enabled)
                    copy.setMapLayer(index, newLayer, false)
                    continue
                }
                val layerCategory = LogCategory.DEFAULT
                if (layerCategory.level.priority <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.tag(layerCategory, null),
                        "syncMapLayersTo(" + copy + "), problem with creating layer: " + serialized,
                        null,
                    )
                }
            }
        }
        copy.setItemManager(itemManager)
        val doneCategory = LogCategory.DEFAULT
        if (doneCategory.level.priority <= 3) {
            (Logger.logger ?: LoggerDefault).logD(
                Logger.tag(doneCategory, null),
                "createCopyWithLayers(), done",
                null,
            )
        }
        return copy
    }

    /**
     * Builds a transform from the current datum and the named projection. When an old transform
     * exists, it stops observing the camera and receives the new matrices and angle under its
     * lock, so holders of the old object see the same view; the new transform then replaces it and
     * observes the camera.
     */
    fun setProjection(projection: String, transform: PointTransform) {
        val currentCamera = camera
        val datum = ProjectionSettings.getDatum()
        val mapProjection = AppModules.core().createProjection(datum, projection)
        val newTransform = CooTransform(currentCamera, mapProjection, transform)
        if (this::cooTransform.isInitialized) {
            camera.deleteObserver(cooTransform)
            val current = cooTransform.matrices
            val source = newTransform.matrices
            synchronized(current.lock) {
                (current.matrix as Matrix).set(source.matrix as Matrix)
                (current.inverse as Matrix).set(source.inverse as Matrix)
                current.angle = source.angle
            }
        }
        cooTransform = newTransform
        camera.addObserver(cooTransform)
    }

    /**
     * Swaps the item manager and rebuilds the selection around it: the old selection is destroyed,
     * the new one is enabled from its preference and attached, and its preference listener is
     * registered with any equal entry removed first.
     */
    fun setItemManager(manager: MapItemManager) {
        if (this::mapSelection.isInitialized) {
            mapSelection.destroy()
        }
        manager.resetItems(true)
        itemManager = manager
        AppModules.core().ensureReady()
        val selection = SelectionModel(this)
        val settings = selection.settings
        settings.enabled = settings.getPref().value as Boolean
        settings.attached = true
        val pref = settings.getPref()
        val listener = PrefChangeListener(selection, 2)
        val prefListeners = pref.listeners
        prefListeners.remove(listener)
        prefListeners.add(listener)
        mapSelection = selection
    }

    /**
     * A successful online check returns a new layer. A failed one in normal mode hands the result
     * to MapProviders and returns null; in silent mode it logs a warning and returns null.
     */
    fun createMapLayer(provider: OnlineMapProvider, silentMode: Boolean): OnlineMapLayer? {
        val result = MapProviders.verifyOnlineMap(provider, UsageMode.ONLINE)
        if (result.isSuccess) {
            return OnlineMapLayer(this, provider)
        }
        if (!silentMode) {
            MapProviders.handleMapResult(result, provider)
            return null
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logW(
                Logger.tag(category, null),
                "createMapLayer(" + provider.id + ", silentMode), validation failed: " + result,
                null,
            )
        }
        return null
    }

    /**
     * Puts a layer at a key of 2 or above; lower keys call Preconditions.fail. A layer already
     * held at exactly one other key of 2 or above is swapped with the target key's layer and
     * nothing else happens. Otherwise the old layer at the key is destroyed, the new one is added
     * and readied, and usage, analytics, backgrounds, listeners and zoom limits are updated.
     */
    fun setMapLayer(index: Int, layer: MapLayer, withStats: Boolean) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            val tag = Logger.tag(category, null)
            val current = mapLayers.entries.joinToString { "${it.key}: ${it.value}" }
            logger.logD(tag, "setMapLayer(" + index + ", " + layer + ", " + withStats + "), current: " + current, null)
        }
        if (index >= 2) {
            // singleOrNull returns null when the layer sits at two or more keys, so that case
            // takes the normal path instead of the swap.
            val existing = mapLayers.entries.singleOrNull { it.key >= 2 && it.value == layer }
            if (existing != null) {
                val oldIndex = existing.key
                val moveCategory = LogCategory.DEFAULT
                if (moveCategory.level.priority <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.tag(moveCategory, null),
                        "setMapLayer(), map already added, moving from " + oldIndex + " to " + index + " index",
                        null,
                    )
                }
                val currentLayer = mapLayers[index]
                if (currentLayer != null) {
                    // Swap example: with A at 3 and B at 5, setting A at 5 puts B at 3 and A at 5;
                    // the layer only moves, so it is not added or counted again.
                    mapLayers[oldIndex] = currentLayer
                }
                mapLayers[index] = layer
                return
            }
            val currentLayer = mapLayers[index]
            if (currentLayer != null) {
                // destroyMapLayer also removes the key, so the put below re-inserts it; readers
                // sort keys, so insertion order does not matter.
                destroyMapLayer(currentLayer, false)
            }
            mapLayers[index] = layer
            layer.clearCache()
            layer.onAdded()
            // Analytics are logged only for base content with withStats set; the variant is the
            // online source id, the offline map id (-1 without a source) or the service name.
            if (withStats && baseContent) {
                val bundle = Bundle()
                if (layer is OnlineMapLayer) {
                    bundle.putString("item_name", "online")
                    bundle.putString("item_variant", layer.source.id.toString())
                } else if (layer is LocalMapLayer) {
                    bundle.putString("item_name", "offline")
                    val map = layer.activeSource
                    bundle.putString("item_variant", (if (map != null) map.id else -1).toString())
                } else if (layer is ServiceMapLayer) {
                    bundle.putString("item_name", "service")
                    val service = layer.items
                    bundle.putString("item_variant", if (service != null) service.source.serviceName else "")
                } else {
                    bundle.putString("item_name", "undefined")
                }
                Analytics.logEvent("lco_map_set", bundle)
            }
            itemManager.resetItems(true)
            updateBackgrounds()

            // update map usage statistics
            if (layer is OnlineMapLayer) {
                val provider = layer.source
                if (trackMapUsage) {
                    val counter = MapUsageCounter
                    val mapId = provider.id
                    // Usage is counted only when the new layer is the base at key 2. A first use
                    // creates an entry with count 1; later uses bump the count only when withStats
                    // is set, but always update lastUsed.
                    val isBase = getBaseLayer() == layer
                    val usageCategory = LogCategory.DEFAULT
                    if (usageCategory.level.priority <= 3) {
                        (Logger.logger ?: LoggerDefault).logD(
                            Logger.tag(usageCategory, null),
                            "onOnlineMapSelected(" + mapId + ", " + isBase + ", " + withStats + ")",
                            null,
                        )
                    }
                    if (isBase) {
                        val entries = counter.tileEntries
                        val entry = entries.get(mapId) as OnlineUsageEntry?
                        if (entry == null) {
                            entries.put(mapId, OnlineUsageEntry(System.currentTimeMillis(), mapId, 1))
                        } else {
                            if (withStats) {
                                entry.count++
                            }
                            entry.lastUsed = System.currentTimeMillis()
                        }
                    }
                }
            } else if (layer is LocalMapLayer) {
                val map = layer.activeSource
                if (map != null && trackMapUsage) {
                    val counter = MapUsageCounter
                    val canonicalPath = map.mapFile.canonicalPath
                    val isBase = getBaseLayer() == layer
                    val usageCategory = LogCategory.DEFAULT
                    if (usageCategory.level.priority <= 3) {
                        (Logger.logger ?: LoggerDefault).logD(
                            Logger.tag(usageCategory, null),
                            "onLocalMapSelected(" + canonicalPath + ", " + isBase + ", " + withStats + ")",
                            null,
                        )
                    }
                    if (isBase) {
                        // Offline usage is keyed by a key derived from the canonical path, so two
                        // paths to the same file share one entry.
                        val key = KeyUtils.fromPath(canonicalPath)
                        val entries = counter.namedEntries
                        val entry = entries.get(key) as LocalUsageEntry?
                        if (entry == null) {
                            entries.put(key, LocalUsageEntry(System.currentTimeMillis(), 1, canonicalPath))
                        } else {
                            if (withStats) {
                                entry.count++
                            }
                            entry.lastUsed = System.currentTimeMillis()
                        }
                    }
                }
            }
            val view = mapView
            if (view != null) {
                val button = view.controls.mainButton as CircleButton?
                if (button != null) {
                    ViewAnims.runDelayed(0L) { button.postInvalidate() }
                }
            }
            notifyListeners { it.onMapLayerChanged(index, layer) }
            notifyZoomLimits()
            val doneCategory = LogCategory.DEFAULT
            if (doneCategory.level.priority <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.tag(doneCategory, null),
                    "setMapLayer(" + layer + ", " + index + ", " + withStats + "), done, layer: " + layer +
                        ", current: " + this,
                    null,
                )
            }
            return
        }
        // Keys 0 and 1 are reserved for the overlay and the world map and cannot be set here.
        Preconditions.fail("setMapLayer(" + index + ", " + layer + ", " + withStats + "), invalid key")
    }

    /** Same as [setMapLayer] (the name MapHelper sets a local map's layer by). */
    fun addLayer(index: Int, layer: MapLayer, withStats: Boolean) = setMapLayer(index, layer, withStats)

    /**
     * Same as [setMapLayerBaseOnline]: sets the online map [mapId] as the base map; the user's own
     * pick passes [withStats] true, so the map's use is counted.
     */
    fun setOnlineMap(mapId: Int, withStats: Boolean): Boolean = setMapLayerBaseOnline(mapId, withStats)

    /**
     * Refuses, with a warning toast and false, when mapId already shows as an online layer at
     * getMapLayers positions 1 up to but not including size - 1. Otherwise a provider that passes
     * the online check becomes the base at key 2 and true is returned; a missing or failing
     * provider logs a warning and returns false.
     */
    fun setMapLayerBaseOnline(mapId: Int, withStats: Boolean): Boolean {
        val last = getMapLayers().size - 1
        for (i in 1 until last) {
            val layer = getMapLayers()[i]
            if (layer is OnlineMapLayer && layer.source.id == mapId) {
                val duration = ToastDuration.MEDIUM
                val message = Res.getString(com.dradenia.gis.t4gis.R.string.map_already_used_as_overlay)
                val toast = ToastPresenter(NotificationLevel.WARNING, duration, null)
                toast.text = message
                toast.show(0L)
                return false
            }
        }
        val provider = OnlineMaps.getMap(mapId)
        val result = MapProviders.verifyOnlineMap(provider, UsageMode.ONLINE)
        if (provider != null && result.isSuccess) {
            setMapLayer(2, OnlineMapLayer(this, provider), withStats)
            return true
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logW(
                Logger.tag(category, null),
                "setMapLayerBaseOnline(" + mapId + ", " + withStats + "), provider 'null' or not ready",
                null,
            )
        }
        return false
    }

    /** Same as [destroyMapContent]. */
    fun destroyContent() {
        destroyMapContent()
    }

    /**
     * Tears down in this order: lifecycle destroy, state save while layers still exist, action
     * cancel, cache clear, layer destruction, selection snapshot (for base content) and destroy. A
     * non-base content that is the app-wide instance hands that role back to the main content.
     * Listeners are then cleared, the EventBus subscription is removed and initialized is set
     * false.
     */
    fun destroyMapContent() {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "destroyMapContent()")
        }
        try {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        } catch (e: Exception) {
            val errorCategory = LogCategory.DEFAULT
            if (errorCategory.level.priority <= 5) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.tag(errorCategory, null), "destroyMapContent()")
            }
        }
        saveLastState()
        clearActions()
        clearCache()
        destroyMapLayers(false)
        if (baseContent) {
            mapSelection.createSnapshot()
        }
        mapSelection.destroy()
        if (!baseContent) {
            var current = instance
            if (current == null) {
                current = AppModules.mapContent()
            }
            if (current === this) {
                val main = AppModules.mapContent()
                instance = main
                MapItemsState.mapContent = main
                MapItemsState.zoomLevel = (main.cameraController.e as ZoomValue).getZoom()
            }
        }
        synchronized(listeners) {
            listeners.clear()
        }
        EventBus.getDefault().unregister(this)
        initialized = false
    }

    /** Same as [setOrientation] (the name the sensor listener calls). */
    fun onOrientationChanged(azimuth: Float, rotation: Float) = setOrientation(azimuth, rotation)

    /**
     * Records the new azimuth and rotation. A changed rotation rotates the camera when the
     * rotate-by-orientation expert preference is off, the map is auto-centring or the rotate mode
     * is MANUAL: in AUTO mode with the camera at 0.0 it queues a RotateAction that clears the
     * queue, and otherwise it sets the camera rotation directly unless a RotateAction is already
     * queued. Controls are then refreshed.
     */
    fun setOrientation(azimuth: Float, rotation: Float) {
        val previous = this.rotation
        var rotateQueued = true
        val unchanged = previous == rotation
        this.rotation = rotation
        this.azimuth = azimuth
        if (!unchanged) {
            if (!(PrefsExpert.rotateByOrientation.value as Boolean) || isAutoCenter() ||
                camera.rotateMode == RotateMode.MANUAL
            ) {
                val currentCamera = camera
                val mode = currentCamera.rotateMode
                val auto = RotateMode.AUTO
                if (mode == auto && currentCamera.rotation == 0.0f) {
                    addAction(RotateAction(rotation, auto), ActionQueueMode.FORCE_CLEAR_QUEUE)
                } else {
                    synchronized(actionsLock) {
                        // A queued RotateAction animates the camera itself, so writing the
                        // rotation directly would fight it.
                        rotateQueued = actions.any { it is RotateAction }
                    }
                    if (!rotateQueued) {
                        val cameraToRotate = camera
                        cameraToRotate.rotation = rotation
                        cameraToRotate.notifyChange(16)
                    }
                }
            }
        }
        if (!unchanged) {
            refreshMapControls()
            return
        }
        if (isRotationActive()) {
            val now = SystemClock.uptimeMillis()
            val lastAzimuth = lastDrawnAzimuth
            // With rotation unchanged, controls redraw only for an azimuth move of at least one
            // degree after normalising to -180..180 and at least 16 ms since the last redraw (at
            // most about 62 a second); 10.0 to 11.5 redraws, 10.0 to 10.5 does not.
            if (abs(MathUtils.normalize(azimuth, -180.0f, 180.0f) - MathUtils.normalize(lastAzimuth, -180.0f, 180.0f)) >= 1.0f &&
                now - lastAzimuthRedraw >= 16L
            ) {
                lastDrawnAzimuth = azimuth
                lastAzimuthRedraw = now
                refreshMapControls()
            }
        }
    }

    /**
     * Clears and destroys the layer, then removes the first key holding it. With setDefaultIfEmpty
     * set and no layer left at key 2 or above, online map 6 becomes the base; controls are
     * refreshed either way.
     */
    fun destroyMapLayer(layer: MapLayer, setDefaultIfEmpty: Boolean) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "destroyMapLayer(" + layer + ")")
        }
        layer.clearCache()
        layer.destroy()
        val layers = mapLayers
        val entry = layers.entries.firstOrNull { it.value == layer }
        if (entry != null) {
            layers.remove(entry.key)
        }
        if (setDefaultIfEmpty && getMapLayers().isEmpty()) {
            setMapLayerBaseOnline(6, false)
        }
        refreshMapControls()
    }

    /**
     * Turns a target ZoomValue into a ratio against the current scale, corrected by a factor of 2
     * for each level of difference. From level 14 to a target at level 12 with scale T, the ratio
     * T/S is halved twice to T/(4S). The ratio is then passed to cameraController.
     */
    fun setZoom(zoom: ZoomValue) {
        var level = zoom.getZoom()
        var ratio = zoom.getScale() / (cameraController.e as ZoomValue).getScale()
        if (level < getZoomLevel()) {
            while (level < getZoomLevel()) {
                ratio /= 2.0
                level++
            }
        } else if (level > getZoomLevel()) {
            while (level > getZoomLevel()) {
                ratio *= 2.0
                level--
            }
        }
        c0_2.x(cameraController, ratio, false, 0.0f, 0.0f, 14)
    }

    fun destroyMapLayers(setDefaultIfEmpty: Boolean) {
        // Keys are destroyed highest first, so overlays go before the base at key 2; with
        // setDefaultIfEmpty the default map is set only after the last layer is gone.
        val iterator = getAllLayers().reversed().iterator()
        while (iterator.hasNext()) {
            destroyMapLayer(iterator.next(), setDefaultIfEmpty)
        }
    }

    /**
     * FORCE_CLEAR_QUEUE cancels everything queued before adding; the new action starts at once
     * only if it ends up at the head of the queue.
     */
    fun addAction(action: MapAction, queueMode: ActionQueueMode) {
        if (queueMode == ActionQueueMode.FORCE_CLEAR_QUEUE) {
            clearActions()
        }
        synchronized(actionsLock) {
            actions.add(action)
        }
        processActions()
    }

    /** True while an animation action (zoom, move, rotate) is queued or running on the map. */
    fun isAnimating(): Boolean {
        synchronized(actionsLock) {
            return actions.isNotEmpty()
        }
    }

    /**
     * Draws one frame in two passes and returns whether it succeeded. The map pass paints the
     * background and the layers from getLayersForDraw under an identity canvas matrix, each layer
     * taking the transform matrix. The data pass draws item layers below id 1000 and then the
     * overlays. Listeners get onBeforeDraw directly on this thread, and any Exception is logged
     * and yields false.
     */
    fun drawMapContent(content: DrawContent, canvas: Canvas, width: Int, height: Int): Boolean {
        try {
            val nightMode = Prefs.mapColorMode.shouldUseNightMode()
            if (nightMode != lastNightMode) {
                resetLayerParams(false)
                lastNightMode = nightMode
            }
            // A changed view size resets the item manager's items without a full refresh.
            if (camera.setSize(width, height)) {
                itemManager.resetItems(false)
            }
            val all = DrawContent.ALL
            val drawMap = content == all || content == DrawContent.ONLY_MAP
            val drawData = content == all || content == DrawContent.ONLY_DATA
            // The item layer ids come from the manager reversed. Ids of 1000 and above belong to
            // the map pass and lower ids to the data pass.
            val layerIds = itemManager.getLayerIds().reversedArray()
            val listenersCopy = synchronized(listeners) { listeners.toList() }
            for (listener in listenersCopy) {
                listener.onBeforeDraw()
            }
            // A failed item setup aborts the whole frame, the map too, but only when data is to be
            // drawn.
            if (drawData && !itemManager.prepareDraw(this, cooTransform)) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.tag(category, null),
                        "drawMapContent(" + content + ", " + canvas + ", " + width + ", " + height +
                            "), problem with setup of map items before draw",
                        null,
                    )
                    return false
                }
                return false
            }
            // The transform is copied once so that every layer of this frame uses the same matrix
            // even if the camera moves meanwhile.
            val matrix = cooTransform.copyMatrix()
            val identity = Matrix()
            val save = canvas.save()
            canvas.setMatrix(identity)
            if (drawMap) {
                try {
                    synchronized(mapLayers) {
                        val layers = getLayersForDraw()
                        val first = layers.firstOrNull()
                        // A layer color of 0 falls back to the background-color preference,
                        // inverted in night mode.
                        var color = first?.getBackgroundColor() ?: 0
                        if (color == 0) {
                            color = (PrefsExpert.mapBackgroundColor.value as Number).toInt()
                            if (nightMode) {
                                color = ColorUtils.invert(color)
                            }
                        }
                        canvas.drawColor(color)
                        for (layer in layers) {
                            layer.drawMap(canvas, matrix)
                        }
                    }
                    for (layerId in layerIds) {
                        // This loop stops at the first id below 1000, so only the ids of 1000 and
                        // above that come before it in the reversed order are drawn here.
                        if (layerId < 1000) {
                            break
                        }
                        val currentCamera = camera
                        itemManager.drawLayer(
                            canvas, DrawLayer.TERRAIN, this, null,
                            currentCamera.offsetX, currentCamera.offsetY, layerId,
                        )
                        itemManager.drawLayer(canvas, DrawLayer.PLASTIC, this, cooTransform, 0, 0, layerId)
                    }
                } catch (e: Throwable) {
                    // The canvas is restored before rethrowing so that the save count stays
                    // balanced; the outer catch then handles Exception types.
                    canvas.restoreToCount(save)
                    throw e
                }
            }
            canvas.restoreToCount(save)
            if (drawData) {
                // While the map is neither auto-centring nor running an action, another render is
                // requested with the view's current source.
                if (mapView != null && !isAutoCenter() && !actionRunning) {
                    mapView!!.requestRender(false, mapView!!.getCurrentRequestSource())
                }
                val saveData = canvas.save()
                // Terrain items below id 1000 are drawn under the map matrix with the camera
                // offsets; plastic items come after restoring the canvas and get cooTransform
                // instead.
                canvas.setMatrix(matrix)
                try {
                    for (layerId in layerIds) {
                        if (layerId < 1000) {
                            val currentCamera = camera
                            itemManager.drawLayer(
                                canvas, DrawLayer.TERRAIN, this, null,
                                currentCamera.offsetX, currentCamera.offsetY, layerId,
                            )
                        }
                    }
                } finally {
                    canvas.restoreToCount(saveData)
                }
                for (layerId in layerIds) {
                    if (layerId < 1000) {
                        itemManager.drawLayer(canvas, DrawLayer.PLASTIC, this, cooTransform, 0, 0, layerId)
                    }
                }
                OverlayDrawer.draw(canvas, this)
            }
            itemManager.finishDraw()
            return true
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logE(
                    Logger.tag(category, null),
                    "drawMapContent(" + content + ", " + canvas + ", " + width + ", " + height + ")",
                    e,
                )
            }
            return false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PrefChangedEvent) {
        val key = event.pref.key
        if (key == Prefs.mapCentering.key) {
            onMapModeChanged()
            return
        }
        val resolution = Prefs.mapResolution
        val isResolution = key == resolution.key
        if (isResolution) {
            if (baseContent && resolution.scaleFactor != mapResolution) {
                val newResolution = resolution.scaleFactor
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logD(
                        Logger.tag(category, null),
                        "onEvent(), magnify changed from " + mapResolution + " to " + newResolution,
                        null,
                    )
                }
                c0_2.x(cameraController, (newResolution / mapResolution).toDouble(), false, 0.0f, 0.0f, 14)
                mapResolution = newResolution
                return
            }
        } else if (key == Prefs.unitsDistance.key) {
            scaleConverter.reset()
            var active = AppModules.tracks().getActive()
            if (active != null) {
                if (active !is ActiveTrack) {
                    active = null
                }
                if (active != null) {
                    val manager = itemManager
                    val geoData = active.geoData
                    val item = if (geoData != null) manager.getItem(geoData.a) else null
                    item?.refresh()
                }
            }
        }
    }

    override fun onLocationChanged(location: Location) {
    }

    /** Same as [removeListener] (the name the projects manager teardown calls). */
    fun removeItem(listener: MapContentListener) = removeListener(listener)

    fun removeListener(listener: MapContentListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * At most one screenshot is taken per pass, at scale 0.5 in SCREENSHOT_IN mode, and every
     * pending request receives the same bitmap, which is null if the shot failed, before the list
     * is cleared.
     */
    fun processScreenshotRequests(canvas: Canvas) {
        val requests = screenshotRequests
        if (requests.isEmpty()) {
            return
        }
        val iterator = requests.iterator()
        val bitmap: Bitmap? = if (iterator.hasNext()) {
            iterator.next()
            takeScreenShot(drawMode = DrawMode.SCREENSHOT_IN, scale = 0.5f, items = DrawContent.ALL)
        } else {
            null
        }
        for (request in requests) {
            request.onScreenshot(canvas, bitmap)
        }
        requests.clear()
    }

    /**
     * Needs a key-1 world layer and an offline base map. The limit is the smaller of the world
     * layer's last visible config scale (infinity when there is none) and worldMapScale, times a
     * factor that is 1.0 for a local vector world map and the raster scale otherwise. The world
     * map shows while camera scale divided by mapResolution is below 1.1 times the limit: a limit
     * of 1000 switches at 1100.
     */
    fun isWorldMapVisible(): Boolean {
        val worldLayer = mapLayers[1]
        if (worldLayer != null && getBaseLayer() is LocalMapLayer) {
            val config = worldLayer.getVisibleMapConfigs(false).lastOrNull()
            val minScale = min(config?.getScale() ?: Double.POSITIVE_INFINITY, worldMapScale)
            val isLocal = worldLayer is LocalMapLayer
            val factor = if (isLocal && (worldLayer as LocalMapLayer).activeSource is VectorMapFile) {
                1.0f
            } else if (isLocal && (worldLayer as LocalMapLayer).activeSource is VectorMapFile) {
                MapProviders.vectorScale
            } else {
                MapProviders.getRasterScale()
            }
            val limit = minScale * factor
            if (camera.scale / mapResolution < limit * 1.1) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the sensor azimuth while rotation is active, else the location's own value (0.0 when
     * absent); relative subtracts the camera rotation, so an azimuth of 90 with the camera at 30
     * gives 60.
     */
    fun getBearing(location: Location, relative: Boolean): Float {
        val bearing = if (isRotationActive()) {
            azimuth
        } else {
            location.c(12) ?: 0.0f
        }
        return if (relative) bearing - camera.getRotation() else bearing
    }

    override fun toString(): String {
        val hashCode = hashCode()
        val maps = getAllLayers().joinToString { it.javaClass.simpleName }
        return "MapContent[id: " + hashCode + ", textId: " + textId + ", base: " + baseContent + ", maps: " + maps
    }

    /**
     * Reacts to camera flags. Flag 8 mirrors DISABLED or AUTO into the rotate preference for base
     * content, then notifies listeners and updates the sensor. Flag 16 calls onCameraChanged
     * synchronously on a listener copy. Flag 64 resets the scale calculator, notifies the zoom
     * observer, stamps the time and refreshes zoom limits and overlays.
     */
    override fun update(observable: Observable, arg: Any) {
        val currentCamera = camera
        if (observable === currentCamera && arg is Int) {
            if (MapCamera.hasFlag(arg, 8)) {
                if (baseContent) {
                    val rotateMode = camera.rotateMode
                    if (rotateMode == RotateMode.DISABLED) {
                        Prefs.getRotateMap().setValue(false)
                    } else if (rotateMode == RotateMode.AUTO) {
                        Prefs.getRotateMap().setValue(true)
                    }
                }
                notifyListeners { it.onRotationModeChanged(this) }
                updateOrientationSensor()
            }
            if (MapCamera.hasFlag(arg, 16)) {
                val copy = synchronized(listeners) { listeners.toList() }
                for (listener in copy) {
                    listener.onCameraChanged()
                }
            }
            if (MapCamera.hasFlag(arg, 64)) {
                val lastPosition = cameraController.scaleCalculator as app.map4.ScaleCalculator
                lastPosition.scaleX = Float.NEGATIVE_INFINITY
                lastPosition.scaleY = Float.NEGATIVE_INFINITY
                zoomObserver?.onZoomChanged()
                lastZoomChangeTime = System.currentTimeMillis()
                notifyZoomLimits()
                refreshOverlays()
            }
        }
    }

    /**
     * An online base gives its variant and an offline base its title; HTML text is parsed into
     * styled text, and anything empty yields "".
     */
    fun getBaseMapName(): CharSequence {
        val name: CharSequence = if (getBaseLayer() is OnlineMapLayer) {
            val layer = getBaseLayer()
            (layer as OnlineMapLayer).source.variant
        } else if (getBaseLayer() is LocalMapLayer) {
            val layer = getBaseLayer() as LocalMapLayer?
            val map = layer?.activeSource
            map?.title ?: ""
        } else {
            ""
        }
        if (TextChecks.isNotEmpty(name)) {
            return if (Markup.isHtml(name.toString())) Markup.parseHtml(name.toString()) else name
        }
        return ""
    }

    /**
     * Returns the canonical path of the first offline layer with a source, in key order from the
     * base up, or null when there is none.
     */
    fun getOfflineMapPath(): String? {
        for (layer in getMapLayers()) {
            if (layer is LocalMapLayer) {
                val map = layer.activeSource
                if (map != null) {
                    return map.mapFile.canonicalPath
                }
            }
        }
        return null
    }

    /** Same as [getDrawScale]: the scale of the drawing in progress, relative to the density. */
    fun getScale(): Float = getDrawScale()

    fun getDrawScale(): Float {
        // Ordinal 0 scales baseScale by the screen density; ordinals 1 to 3 use the clamped
        // screenshotScale.
        return when (drawMode.ordinal) {
            0 -> baseScale / ScreenInfo.density
            1, 2, 3 -> screenshotScale
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MapControlsEvent) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "onEvent(" + event + ")", null)
        }
        refreshMapControls()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MapServiceRemovedEvent) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "onEvent(" + event + ")", null)
        }
        val services = getMapLayerServices(event.mapService.serviceId)
        for (service in services) {
            destroyMapLayer(service, true)
        }
    }

    companion object {

        /**
         * Set by initialize and onResume of base content and by onResume of any content;
         * destroyMapContent of a non-base content that holds it hands it back to the main content.
         */
        @JvmField
        var instance: MapContent? = null

        /** Same as [instance]: the map content in use, if any. */
        @JvmStatic
        val currentMap: MapContent?
            get() = instance

        /** Same as [instance]. */
        @JvmStatic
        val current: MapContent?
            get() = instance

        /**
         * Shared by every MapContent, so screenshot draws from different contents never overlap.
         */
        @JvmField
        val drawLock = Any()

        /**
         * Builds an offline layer for content with map set as its source; the layer is not added
         * to the content's layers.
         */
        @JvmStatic
        fun createLocalLayer(content: MapContent, map: MapFile): LocalMapLayer {
            val layer = LocalMapLayer(content)
            layer.setSource(map)
            return layer
        }

        /** Whether a map content is in use ([instance] is set). */
        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        /** The map content in use; throws when there is none (check [isInitialized] first). */
        @JvmStatic
        fun get(): MapContent = checkNotNull(instance) { "MapContent is not initialized" }
    }
}
