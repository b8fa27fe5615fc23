/*
 * Keeps an editable list of map points for drawing a line or an area, with undo history, snapping
 * to nearby map items and distance and area totals. Point changes go into MapSelectionContent, are
 * announced as ContentChange values through notifyPoints to the subclass's dispatch, and
 * RouteLayer (registered with the item manager at construction) is handed any snap match.
 * GeometryType mode gates editing: setMode or setAreaPoints must set a mode other than NONE before
 * snapping or point-click menus work. EventBus registration in init must be paired with destroy,
 * which also drops the layer item, listeners and history.
 */
package app.selection

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.map.view.MapContent
import app.map4.ScaleCalculator
import app.map.points.SnapFinder
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.logging2.ErrorReporting
import app.geo.GeoUtils
import app.geo.StreamCloser as GeoMath
import org.locationtech.jts.geom.Coordinate as GeometryCoordinate
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import geoutils.equalsWithTolerance
import androidx.fragment.app.FragmentActivity as FragmentHost
import styles.DistanceUnit as LineWidthUnits
import app.holder.PointHolder
import uiutils.UiUtils
import app.dallatec.SelectionModel
import app.dallatec.DallaTecView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList

abstract class MapSelection(@JvmField val mapContext: MapContent) {

    /** The map content this selection works on ([mapContext]), under the name the gesture handler reads. */
    @JvmField
    val mapContent: MapContent = mapContext

    /**
     * Sum of segment lengths, recomputed from zero on every updateLengthAndArea call; stays 0.0
     * unless mode is LINE or AREA.
     */
    var totalDistance = 0.0
    /**
     * Polygon area of the active points, set by the same method under the same modes.
     */
    var totalArea = 0.0
    @JvmField
    var lastLocation: Location? = null
    @JvmField
    var pending = false
    @JvmField
    var savedState: SelectionSnapshot? = null
    @JvmField
    var timestamp = 0L

    @JvmField
    val points = MapSelectionContent(this)

    @JvmField
    val listeners = CopyOnWriteArrayList<SelectionListener>()

    /**
     * Index of the point that snapToPoint moves; -1 means none, and insertPoints sets it only
     * around its snap call.
     */
    @JvmField
    var activeIndex = -1

    /**
     * Index of the point that the next insert replaces instead of appending; -1 means append, and
     * setMode resets it.
     */
    @JvmField
    var editIndex = -1

    @JvmField
    val layerListener: RouteLayer

    /**
     * Initializers run in declaration order, so RouteLayer receives this selection after points
     * exists but before config, mode and the undo stacks are assigned.
     */
    init {
        // base content uses a shared key, other contents get their own item
        val itemKey = if (mapContext.baseContent)
            "mapSelectionItem"
        else
            "mapSelectionItem_" + mapContext.hashCode()
        // destroy removes this same instance from the item manager, so it must stay the one
        // registered here.
        layerListener = RouteLayer(this)
        mapContext.itemManager.addItem(itemKey, layerListener, 7)
    }

    @JvmField
    val config = TrackRenderState(this)

    @JvmField
    var mode = GeometryType.NONE

    /**
     * Snapshots taken before each insert that asks for undo; clear and destroy empty both stacks.
     */
    @JvmField
    val undoStack = Stack<SelectionSnapshot>()

    @JvmField
    val redoStack = Stack<SelectionSnapshot>()

    init {
        // Subscribes onEvent; destroy unregisters, and without it the bus keeps this selection
        // reachable.
        EventBus.getDefault().register(this)
    }

    companion object {
        /**
         * Empties the point list, clears the moved point and announces an empty range with no
         * selected point.
         */
        @JvmStatic
        fun reset(selection: MapSelection) {
            selection.activeIndex = -1
            selection.points.clear()
            selection.notifyPoints(0, 0, -1)
        }
    }

    /**
     * Returns the stored point for the location, or null when it duplicates the last active point,
     * the insert is refused, or no active point matches afterwards.
     */
    fun addPoint(location: Location, snap: Boolean): SelectionPoint? {
        val alignment = ScrollAlignment.END
        val lastIndex = points.countActive() - 1
        val lastPoint = points.getActivePoints().getOrNull(lastIndex)
        // A repeat needs both a tolerance match on position and equal values from the b(10) call;
        // a match on position alone still gets inserted.
        if (lastPoint != null && lastPoint.location.equalsWithTolerance(location, false)) {
            if (lastPoint.location.b(10.toByte()) == location.b(10.toByte())) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.createTag(category, null),
                        "addPoint($location, $alignment), duplicate point compare to previous",
                        null
                    )
                }
                return null
            }
        }
        if (insertPoints(listOf(location), alignment, true, snap)) {
            // The lookup takes the first active point matching within tolerance, which can be an
            // earlier point at the same place rather than the one just added.
            val addedPoint = points.getActivePoints().firstOrNull { location.equalsWithTolerance(it.location, false) }
            if (addedPoint == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.createTag(category, null),
                        "addPoint($location, $alignment, true), unable to find added points",
                        null
                    )
                }
                return null
            }
            return addedPoint
        }
        return null
    }

    /**
     * Adds one location with snapping and reports only whether a point came back.
     */
    fun tryAddPoint(location: Location): Boolean = addPoint(location, true) != null

    /**
     * Replaces nothing: appends every location at the end, records undo and skips snapping.
     */
    fun setLocations(list: List<Location>) {
        insertPoints(list, ScrollAlignment.END, true, false)
    }

    /**
     * Returns false when the limit blocks the insert or any single add fails; points added before
     * a failure stay in the list and no change is announced.
     */
    fun insertPoints(list: List<Location>, alignment: ScrollAlignment, saveUndo: Boolean, snap: Boolean): Boolean {
        val count: Int = points.countActive()
        // config.activeIndex holds the point limit set by setMode; at or over it, inserts are
        // refused only when config.selected is off.
        if (count >= config.activeIndex && !config.selected) {
            val duration = ToastDuration.SHORT
            val text = ResourceStrings.getString(R.string.map_selection_maximum_reached)
            val toast = ToastPresenter(NotificationLevel.WARNING, duration, null)
            toast.text = text
            toast.show(0L)
            return false
        }
        if (saveUndo) {
            val state: SelectionSnapshot = createSnapshot()
            undoStack.push(state)
            redoStack.clear()
        }
        val startCount: Int = points.countActive()
        var pointIndex = -1

        // With config.selected on, a full list swaps out its last point, and a list one short of
        // full adds the point and marks it for editing. Example: limit 3 and 2 active points puts
        // the new point third and sets editIndex to it, so the next insert replaces that third
        // point.
        for (index in list.indices) {
            val editAt: Int
            val editing: Boolean
            if (editIndex == -1) {
                if (config.selected) {
                    if (points.countActive() >= config.activeIndex) {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.buildTag(category, null),
                                "addPoints(), full, editing last"
                            )
                        }
                        // Removes the final entry of the underlying points list, indexed by its
                        // full size rather than by the active count.
                        points.removePoint(points.points.size - 1, false, false)
                        editAt = -1
                        editing = true
                    } else if (points.countActive() != config.activeIndex - 1) {
                        editAt = -1
                        editing = false
                    } else {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.buildTag(category, null),
                                "addPoints(), will be full, editing new"
                            )
                        }
                        editAt = -1
                        editing = true
                    }
                } else {
                    editAt = -1
                    editing = false
                }
            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "addPoints(), editing point"
                    )
                }
                // An existing edit target is removed and the new location is put back at the same
                // index.
                points.removePoint(editIndex, false, false)
                editAt = editIndex
                editing = true
            }
            // editAt is non-negative only on the edit-target path; every other case places the
            // point by alignment.
            pointIndex = if (editAt >= 0) {
                points.addPoint(list[index], editAt, true)
            } else {
                points.addPoint(list[index], alignment, true)
            }
            if (pointIndex == -1) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.createTag(category, null),
                        "addPoints($list), unable to add point $index, to item",
                        null
                    )
                }
                return false
            }
            // Keeping the new index as editIndex makes the next loop pass or call replace this
            // point again.
            if (editing) {
                editIndex = pointIndex
            }
            // With fillPref on, each added point also goes to NewPointHandler; a missing point is
            // only logged.
            if (config.fillPref.value) {
                val point = points.getPoint(pointIndex)
                if (point == null) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.createTag(category, null),
                            "getClickedPoint(), unable to locate current clicked point no: $pointIndex",
                            null
                        )
                    }
                } else {
                    NewPointHandler.onPointAdded(point)
                }
            }
        }
        // Snapping applies only to a single-location insert, and activeIndex is set just for the
        // call because snapToPoint refuses to run while it is -1.
        if (list.size == 1 && snap) {
            activeIndex = pointIndex
            snapToPoint(list[0])
            activeIndex = -1
        }
        // Announces the range from the count before the loop to the count after, selecting the
        // last added point by its position among active points.
        notifyPoints(startCount, points.countActive(), points.indexInActive(pointIndex))
        return true
    }

    /**
     * Points themselves are left in place; setAreaPoints calls reset afterwards to empty them.
     */
    fun clear() {
        listeners.forEach { it.onGeometryTypeChanged(mode) }
        // from and to are equal, so the announced range is empty.
        notifyPoints(points.countActive(), points.countActive(), -1)
        undoStack.clear()
        redoStack.clear()
    }

    /**
     * Call once when the selection is dropped; afterwards the layer item is gone and no listener
     * or bus event reaches it.
     */
    fun destroy() {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "destroy()")
        }
        EventBus.getDefault().unregister(this)
        mapContext.itemManager.removeItemInstance(layerListener)
        listeners.clear()
        undoStack.clear()
        redoStack.clear()
    }

    fun disable() {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "disableSelectionMode()")
        }
        // Mode is set to NONE before listeners are told, so they receive NONE.
        setMode(GeometryType.NONE, -1, Int.MAX_VALUE)
        reset(this)
        listeners.forEach { it.onGeometryTypeChanged(mode) }
    }

    /**
     * A null list only switches to area mode, sets a 4-pixel line and drops history. Example: [A,
     * B, C, A] adds A, B, C and announces range 0..3 with point 2 selected. A one-element list is
     * skipped as its own closing point, leaving nothing.
     */
    fun setAreaPoints(id: Int, list: List<Location>?) {
        setMode(GeometryType.AREA, id, Int.MAX_VALUE)
        setLineWidth(4.0f, LineWidthUnits.PIXELS)
        clear()
        if (list != null) {
            reset(this)
            val size: Int = list.size
            for (index in 0 until size) {
                val location: Location = list[index]
                // skip the closing point that repeats the first one
                if (index != size - 1 || !list[0].equalsWithTolerance(location, false)) {
                    // Added without undo or snapping, and only announced once after the loop.
                    points.addPoint(location, ScrollAlignment.END, false)
                }
            }
            points.updatePoints(false)
            val count: Int = points.countActive()
            notifyPoints(0, count, count - 1)
        }
    }

    /**
     * The limit is at least 1: maxPoints 0 or negative becomes 1. The id argument is not read.
     */
    fun setMode(newMode: GeometryType, id: Int, maxPoints: Int) {
        mode = newMode
        editIndex = -1
        val state: TrackRenderState = config
        state.activeIndex = if (maxPoints < 1) 1 else maxPoints
    }

    fun createSnapshot(): SelectionSnapshot = SelectionSnapshot(points)

    /** [createSnapshot] under the name the undo/redo panel uses. */
    fun saveState(): SelectionSnapshot = createSnapshot()

    /**
     * Returns true only when a point-menu label is added. Needs a selecting mode and a valid host;
     * a null point returns false without logging.
     */
    fun handleClick(host: FragmentHost?, point: Point?): Boolean {
        val selecting = isSelecting()
        if (selecting && UiUtils.isActivityValid(host)) {
            if (point != null) {
                // The unchecked cast throws ClassCastException for any subclass that is not a
                // SelectionModel.
                val selection = this as SelectionModel
                val selectionPoint: SelectionPoint? =
                    if (point.c("selectionPoint") != null) point.c("selectionPoint") as SelectionPoint else null
                if (selectionPoint != null) {
                    val menuPoint = Point("", selectionPoint.location)
                    val menu = DallaTecView(selectionPoint, host, selection, menuPoint)
                    selection.mapContext.mapView?.mapLabels?.addLabel(menu, selectionPoint.location)
                    return true
                }
            }
        } else {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "handleClickPoint($host, $point), invalid state, selecting: ${isSelecting()}",
                    null
                )
            }
        }
        return false
    }

    fun isSelecting(): Boolean = mode != GeometryType.NONE

    /**
     * Every point change goes out through the subclass's dispatch as a POINT change.
     */
    fun notifyPoints(from: Int, to: Int, selected: Int) {
        dispatch(ContentChange(from, to, ChangeType.POINT, selected))
    }

    /**
     * Delivered on the main thread, so the point list is touched on the same thread as the UI
     * calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PointHolder) {
        val eventPoint: Point = event.point
        val list = points.getActivePoints()
        // Matches the first active point with an equal location; no match leaves everything
        // unchanged.
        val index = list.indexOfFirst { it.location == eventPoint.H }.takeIf { it >= 0 }
        if (index != null) {
            val point = list[index]
            point.name = eventPoint.b
            // from and to are both the list size, so only the selected index marks the renamed
            // point.
            notifyPoints(list.size, list.size, index)
        }
    }

    /**
     * Moves the point at activeIndex either to the best snap candidate or to the given location,
     * keeping the index that updatePoint returns.
     */
    fun snapToPoint(location: Location) {
        if (isSelecting() && activeIndex >= 0) {
            if (config.snapPref.value) {
                val itemManager = mapContext.itemManager
                // The search radius starts as 20 dp in screen pixels before being converted to map
                // units.
                val radiusPx: Double = ScreenMetrics.dpToPixels(20.0f).toDouble()
                val geometryPoint = GeometryUtils.toGeometry(location)
                val activeContent: MapContent = itemManager.activeMapContent!!
                // search radius converted by the map scale and metres per degree
                val radius: Double =
                    radiusPx / (activeContent.mapNavigator.scaleCalculator as ScaleCalculator).scale / 111194.92664455873
                val finder = SnapFinder(geometryPoint, radius)
                // Only initialized items are searched for snap candidates.
                for (item in itemManager.items) {
                    if (item.initialized) {
                        item.collectItems(finder)
                    }
                }
                if (finder.isValid()) {
                    layerListener.selectedItem = finder
                    // The snapped position is taken from the second coordinate of the best match.
                    val coordinates = finder.bestCoords as Array<GeometryCoordinate>
                    activeIndex = points.updatePoint(activeIndex, GeometryConverter.toLocation(coordinates[1]))
                    return
                }
            }
            // With snapping off or no candidate found, the layer's highlighted match is cleared
            // and the raw location is used.
            layerListener.selectedItem = null
            activeIndex = points.updatePoint(activeIndex, location)
            return
        }
        // Called outside a selecting mode or without an active point, the point list is unchanged
        // and the call is logged and reported.
        val error = Exception()
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(
                Logger.createTag(category, null),
                "Cannot perform snapping in mode: $mode, active: $activeIndex",
                error
            )
        }
        ErrorReporting.get().logException(Exception("MapSelection, cannot perform snapping")) {
            "mode: $mode, active: $activeIndex"
        }
    }

    /**
     * Pass notify false to refresh the totals without calling listeners.
     */
    fun updateLengthAndArea(notify: Boolean) {
        totalDistance = 0.0
        totalArea = 0.0
        val currentMode = mode
        if (currentMode == GeometryType.LINE || currentMode == GeometryType.AREA) {
            val activePoints = points.getActivePoints()
            val lastIndex: Int = activePoints.size - 1
            // Runs over consecutive pairs, so fewer than two points add no length. Example: three
            // points in AREA mode sum segments 0-1 and 1-2, then the closing 2-0 below.
            for (index in 0 until lastIndex) {
                val item: SelectionPoint = activePoints[index]
                val trackItem = points.getTrackItem(item)
                val distance = totalDistance
                // A point with its own track item contributes that track's length in place of the
                // straight distance to the next point.
                if (trackItem != null) {
                    totalDistance = distance + trackItem.track.M.d
                } else {
                    totalDistance = GeoMath.distance(activePoints[index].location, activePoints[index + 1].location) + distance
                }
            }
            // an area is closed back to its first point
            if (activePoints.isNotEmpty() && mode == GeometryType.AREA) {
                val distance = totalDistance
                totalDistance = GeoMath.distance(activePoints[activePoints.size - 1].location, activePoints[0].location) + distance
            }
            val locations = points.getActivePoints().map { it.location }
            totalArea = GeoUtils.polygonArea(ArrayList(locations))
        }
        if (notify) {
            listeners.forEach { it.onViewportChanged(totalDistance, totalArea) }
        }
    }

    /**
     * A listener already present is ignored; a new one is told the current mode at once.
     */
    fun addListener(listener: SelectionListener) {
        if (listeners.addIfAbsent(listener)) {
            listener.onGeometryTypeChanged(mode)
        }
    }

    /**
     * Widths under 1 are ignored with no redraw.
     */
    fun setLineWidth(width: Float, units: LineWidthUnits) {
        if (!(width < 1.0f)) {
            val style = config.lineStyle
            style.D = width
            style.E = units
            mapContext.requestRedraw()
            // For METRES the width is also passed on under that key as a whole number, so 2.7
            // becomes 2.
            if (units == LineWidthUnits.METRES) {
                y8_2.prim.Y0(width.toInt(), "KEY_I_MODE_PATH_WIDTH_METRES")
            }
        }
    }

    /**
     * Receives every change from notifyPoints; the subclass decides how listeners hear of it.
     */
    abstract fun dispatch(change: ContentChange)
}
