/*
 * Keeps a layer of map points keyed by ID, turns them into a render array with matching screen
 * coordinates, and draws them either as clusters or one by one through a spatial index. Points
 * enter through addPoint, addPoints or setPoints, which style each point and call rebuildIndex
 * under lock2. initContent then builds the link segments and an R-tree whose stored values are
 * indices into points. drawWithTransform builds clusters lazily and otherwise queries the index
 * over the visible bounds, handing the hits to drawPoints. collectPointsImpl reuses the same index
 * for tap hit tests and bails out once screenCoords no longer match the point count.
 */
package app.map.layer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import app.map.points.SnapFinder
import app.map.points.LabelRenderer
import app.map.points.LabelShape
import app.map.points.LabelState
import app.map.points.LabelTarget
import app.map.points.MarkerIcon
import app.map.points.MapPaints
import app.map.points.PointRenderer
import app.map.view.DrawMode
import app.support2.MapUtils
import app.util5.AppHelper
import app.gis.GisUtils
import app.common.AppContext
import app.common.ScreenMetrics
import app.common.ResourceStrings
import app.geo4.PointHelper
import app.geocache2.GcWaypointManager
import app.location2.GnssManager
import app.kml2.UiUtils
import app.icons.PoiIcons
import app.classmap.FileUtils
import app.colors.ColorUtils
import app.colors.ColorPalette
import app.colors.ButtonStyle
import app.veldevan.IntArrayList
import app.map4.ScaleCalculator
import app.base.BaseApplication
import app.map3.MapTransform
import app.geo5.ProjectionType
import app.geo5.GeoBoundsBuilder
import app.geocache.GeocacheIcons as GeoBounds
import org.locationtech.jts.geom.Envelope as IndexBounds
import geo.projection.GeometryUtils
import geo.rtree.StrPackedRTree
import locus.api.objects.extra.Location
import locus.api.objects.extra.c_2
import locus.api.objects.extra.PointRteAction as d_2
import locus.api.objects.geoData.Point
import locus.api.objects.styles.GeoDataStyle
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.dradenia.android.library.androidCore.settings.values.PrefString
import kotlin.math.max
import kotlin.math.min

/**
 * Point renderer for single points.
 */
open class PointLayer : MapItem {

    // basic point renderer
    @JvmField
    var renderer = PointRenderer()

    // synchronization point
    val lock2 = Any()

    // list of points in correct order (sync. with ID)
    @JvmField
    val pointsById = HashMap<Long, Point>()

    // array of render points
    @JvmField
    var points: Array<Point> = emptyArray()

    // list of IDs of highlighted points
    val highlightedIds = ArrayList<Long>()

    // list of linked points (should not be altered externally)
    var linkedPoints = ArrayList<Point>()

    // p1 and p2 for lines
    var segments: FloatArray? = null
    /**
     * One flag per linked point, parallel to segments; a true entry draws that link with
     * strongPaint instead of faintPaint.
     */
    var segmentSelected: BooleanArray? = null
    /**
     * Parallel to segments like segmentSelected; initContent fills one entry per link.
     */
    var segmentHidden: BooleanArray? = null

    // reusable screen points
    val screenPoint = FloatArray(2)
    /**
     * Second scratch buffer for a segment's end point, so drawPoints can map both ends of a line
     * without allocating.
     */
    val screenPoint2 = FloatArray(2)

    // for delayed labels rendering
    val pendingLabels = ArrayList<Pair<Int, Float>>()

    // indices of points selected by the last hit test
    val selectedIndices = ArrayList<Int>()

    // spatial index for hit testing
    var spatialIndex: StrPackedRTree? = null

    // default style fo points
    var defaultStyle: GeoDataStyle? = null
        set(style) {
            // unmark old default style
            defaultStyle?.also { oldDefault ->
                pointsById.values.forEach { point ->
                    if (point.f != null && point.f === oldDefault) {
                        // Points that shared the outgoing default by identity lose their style and
                        // C here, so a later applyStyle assigns them a style again instead of
                        // keeping the replaced object.
                        point.f = null
                        point.C = null
                    }
                }
            }

            // check default style
            val defaultName = PrefsExpert.defaultIconPref().icon
            // A null style falls back to the style c_2.b builds from the icon named in the
            // preferences; that may itself be null, which the color step below handles.
            field = style ?: c_2.b(defaultName, true)

            // load default color
            val current = field
            // The marker color depends on the style: a style whose a() differs from the preferred
            // icon name takes the averaged color of its c_2.c value, while the preferred icon or a
            // missing style uses the palette default.
            val defaultColor = if (current != null && current.a() != null) {
                if (current.a() != defaultName) {
                    ColorUtils.averageColor(c_2.c(current), true)
                } else {
                    ColorPalette.defaultColor()
                }
            } else {
                ColorPalette.defaultColor()
            }
            // The renderer's icon holder is replaced on every assignment, so drawing and cluster
            // coloring pick up the new color.
            renderer.iconHolder = MarkerIcon(defaultColor, LabelShape.CIRCLE)
        }

    // indicate that filter is currently enabled
    var filterEnabled2: Boolean = false

    // cached point cluster
    var cachedClusters: List<OverlayEntry>? = null

    // cluster value
    var clusterColor = Int.MIN_VALUE
    /**
     * Cluster icon tinted with clusterColor; clusterColor holds Int.MIN_VALUE until buildClusters
     * first makes a cluster of three or more points, after which both are reused.
     */
    var clusterIcon: Bitmap? = null

    // allow permanently displayed labels
    val allowLabels = true

    // mode of labels, negative value to use the app settings
    @JvmField
    var labelModeSetting = -1

    // mode of point clustering
    @JvmField
    var clusterMode: RingVisibility = RingVisibility.DEFAULT

    /** Same as [clusterMode], under the name the track item sets. */
    var ringVisibility: RingVisibility
        get() = clusterMode
        set(value) {
            // Writes straight through, so the new mode is used at the next buildClusters;
            // cachedClusters is not cleared here.
            clusterMode = value
        }

    // mode of points size
    val pointSizeMode: AutoDisplayMode = AutoDisplayMode.BASED_ON_PREF

    // mode of automatic labels
    var labelSource: RingVisibility = RingVisibility.DEFAULT

    // filter of displayed points
    @JvmField
    var labelMode: LayerFilter? = null

    // some basic rendering settings
    init {
        // Runs before every constructor body below.
        setLevel(16)
    }

    /**
     * Sets the marker color directly; defaultStyle stays null because its setter is not called on
     * this path.
     */
    constructor(color: Int) : super() {
        renderer.iconHolder = MarkerIcon(color, LabelShape.CIRCLE)
    }

    /**
     * Resolves the style name through c_2.b and passes the result, possibly null, to the style
     * constructor.
     */
    constructor(s: String) : this(c_2.b(s, true))
    /**
     * Uses the icon name from the preferences, the same name the defaultStyle setter falls back
     * to.
     */
    constructor() : this(PrefsExpert.defaultIconPref().icon)
    /**
     * Assigning through the setter, even with null, runs its fallback and sets the renderer's icon
     * holder.
     */
    constructor(style: GeoDataStyle?) : super() {

        // check default style
        defaultStyle = style
    }

    /**
     * Only the cached screen bounds shift; point positions are stored relative to offset, so they
     * need no change during a move.
     */
    final override fun applyMove(dx: Float, dy: Float, update: Boolean) {
        screenBounds?.offset(dx, dy)
    }

    /**
     * A null point is logged as a warning when the category allows priority 5 and is otherwise
     * ignored.
     */
    fun addPoint(point: Point?) {
        if (point == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "addPoint(), failed!", null)
            }
            return
        }
        // Styling, the map update and the array rebuild happen under lock2 so points never lags
        // behind pointsById for code holding the lock. A point whose a equals an existing key
        // replaces that entry.
        synchronized(lock2) {
            applyStyle(point)
            pointsById[point.a] = point
            rebuildIndex()
        }
    }

    /**
     * The render array is rebuilt once for the whole list, so adding n points costs a single
     * rebuild instead of n.
     */
    fun addPoints(list: List<Point>) {
        synchronized(lock2) {
            for (point in list) {
                applyStyle(point)
                pointsById[point.a] = point
            }
            rebuildIndex()
        }
    }

    /**
     * Sweeps points sorted by screen x and greedily groups each leftmost remaining point with
     * every neighbor inside the distance limit. Returns an empty list when clustering is off or
     * not worth it, which makes drawWithTransform draw through the index instead.
     */
    fun buildClusters(): List<OverlayEntry>? {
        // Without screen coordinates a fresh empty list is returned, which drawWithTransform
        // caches like any other result.
        screenCoords ?: return arrayListOf()
        // Each point owns two entries, x then y.
        val sizeHalf = screenCoords!!.size / 2

        // check overlay enabled
        val mapView = MapItem.mapView!!
        val navCalc = mapView.mapNavigator.scaleCalculator as ScaleCalculator
        val scale = navCalc.getScale()

        // check if clustering is enabled
        val overlayEnabled = when (clusterMode.ordinal) {
            0 -> true
            1 -> Prefs.pointClustering.i() as Boolean
            2 -> false
            else -> throw NoWhenBranchMatchedException()
        }
        // Clustering needs more than 10 points and a scale under 0.5; for example 8 points, or a
        // scale of 0.6, give an empty list.
        if (!(overlayEnabled && sizeHalf > 10 && scale < 0.5f)) {
            return emptyList()
        }
        val clusters = arrayListOf<OverlayEntry>()

        // check clusters
        val pixel = ScreenMetrics.dpToPx(when {
            sizeHalf < 100 -> 25f
            sizeHalf < 1000 -> 35f
            else -> 50f
        }).toDouble()
        val maxDist = pixel * pixel
        // Comparisons use twice the squared radius, so the reach is pixel times the square root of
        // two; with pixel 70, maxDist2 is 9800 and points up to about 99 px away join the cluster.
        val maxDist2 = maxDist + maxDist

        // prepare list of indices sorted by horizontal position
        val indices = (0..(screenCoords!!.size - 2) / 2).toMutableList()
        // Sorting by x lets the inner loop stop at the first candidate that is too far away
        // horizontally.
        indices.sortWith(compareBy { screenCoords!![it * 2] })

        // prepare available indices
        val availableIndices = IntArrayList(null)
        // Geocaching children are kept only when the screen width minus 8 exceeds the integer in
        // navigationPref1; drawPoints applies the same test to children and linked lines.
        val linkedVisible = MapItem.screenWidth - 8 > (PrefsExpert.navigationPref1.value as PrefString).getInt()
        indices.forEach {
            val point = points[it]
            if (!linkedVisible && PointHelper.isGeocachingChild(point)) {
                return@forEach
            }
            // Only points whose g() is true can be clustered; the rest are left out of every
            // cluster.
            if (point.g()) {
                availableIndices.add(it)
            }
        }

        // iterate over all available points in cluster style
        while (availableIndices.size > 0) {
            // The first remaining index has the smallest x, so every dx in the inner loop is zero
            // or more.
            val indexMain = availableIndices.values[0]
            availableIndices.removeAt(0)
            val list = IntArrayList(null)
            list.add(indexMain)

            // try to find all other close points
            var i = 0
            while (i < availableIndices.size) {
                val index2 = availableIndices.values[i]
                val dx = screenCoords!![index2 * 2] - screenCoords!![indexMain * 2]
                val dy = screenCoords!![index2 * 2 + 1] - screenCoords!![indexMain * 2 + 1]
                val distH = dx * dx
                val distV = dy * dy

                // check bounds and add if possible
                if (distH > maxDist2) {
                    break
                } else if (distH + distV < maxDist2) {
                    list.add(index2)
                    // Removing shifts later items down by one; i-- together with the i++ below
                    // keeps i on the next candidate.
                    availableIndices.removeAt(i)
                    i--
                }

                // continue with next match
                i++
            }

            val cluster = OverlayEntry(this)
            val count = list.size
            for (index in 0 until count) {
                cluster.indices.add(list.values[index])
            }
            // Each cluster gets a random angle that rotates its icon, so neighboring clusters look
            // different; it changes whenever clusters are rebuilt.
            cluster.angle = (Math.random() * 360.0).toFloat()
            // Groups of one or two points get no label, which drawWithTransform reads as a request
            // to draw the points themselves.
            cluster.label = when {
                cluster.indices.size < 3 -> null
                else -> cluster.indices.size.toString()
            }

            // prepare bounds
            cluster.indices.iterator().forEach { it ->
                val x = screenCoords!![it * 2]
                val y = screenCoords!![it * 2 + 1]

                // update bounds
                if (cluster.bounds == null) {
                    // The first point starts a 2 by 2 box around itself; each later point only
                    // widens the edge it lies beyond.
                    cluster.bounds = GeoBounds(x - 1, y - 1, x + 1, y + 1)
                } else {
                    // horizontal fix
                    if (x < cluster.bounds!!.left) {
                        cluster.bounds!!.left = x
                    } else if (x > cluster.bounds!!.right) {
                        cluster.bounds!!.right = x
                    }

                    // vertical fix
                    if (y < cluster.bounds!!.top) {
                        cluster.bounds!!.top = y
                    } else if (y > cluster.bounds!!.bottom) {
                        cluster.bounds!!.bottom = y
                    }
                }
            }

            // prepare icon for cluster
            if (cluster.indices.size >= 3) {
                val layer = cluster.parent
                // Int.MIN_VALUE means not yet computed; the color and tinted icon are made once
                // per layer and reused afterwards.
                if (layer.clusterColor == Int.MIN_VALUE) {

                    // get actual color
                    val marker = layer.renderer.iconHolder
                    // The renderer's marker color wins; only without a marker is the color
                    // averaged from the first member's style.
                    val color = if (marker != null) {
                        marker.color
                    } else {
                        ColorUtils.averageColor(
                                c_2.c(layer.points[cluster.indices[0]].f), true)
                    }

                    // set cluster icon
                    layer.clusterColor = color
                    // Tints the shared base icon, which is decoded on first use.
                    layer.clusterIcon = ColorUtils.tintBitmap(
                            clusterIconLazy.value, layer.clusterColor, true, null)
                }
            }

            clusters.add(cluster)
        }

        return clusters
    }

    /**
     * Draws the given point indices; each value indexes both points and a screenCoords pair.
     * Labels for points whose f() is true are collected in pendingLabels and drawn after all
     * markers, so they sit on top.
     */
    fun drawPoints(list: ArrayList<Int>, canvas: Canvas, transform: MapTransform) {
        pendingLabels.clear()

        // determine label rendering mode
        val persistentDisplayPref = if (labelModeSetting >= 0) {
            labelModeSetting
        } else {
            Prefs.mapPointPopup.smallLabels
        }
        val persistentDisplay = if (allowLabels) {
            persistentDisplayPref
        } else if (Prefs.mapPointPopup.smallLabels == ResourceStrings.getInteger(R.integer.VALUE_LABEL_SHOW_ALWAYS)) {
            ResourceStrings.getInteger(R.integer.VALUE_LABEL_SHOW_ON_HOVER)
        } else {
            persistentDisplayPref
        }
        // Persistent labels need the always mode and a scale above 0.0025; at smaller scales only
        // the delayed labels can appear.
        val showPersistentLabels = (persistentDisplay == ResourceStrings.getInteger(R.integer.VALUE_LABEL_SHOW_ALWAYS)
                && (MapItem.mapView!!.mapNavigator.scaleCalculator as ScaleCalculator).getScale() > 0.0025f)
        val linkedVisible = MapItem.screenWidth - 8 > (PrefsExpert.navigationPref1.value as PrefString).getInt()
        // Ordinal 0 always auto-hides labels, 1 follows the preference, 2 never hides them.
        val hideAutoLabels = when (labelSource.ordinal) {
            0 -> true
            1 -> Prefs.mapPointPopup.autoHide
            2 -> false
            else -> throw NoWhenBranchMatchedException()
        }
        val isLocked = isLocked()

        // prepare configuration for renderer
        renderer.setRenderState(canvas, isLocked, defaultStyle)
        updatePointScale()

        // get screen offset
        val offset = offset
        val screen = screenPoint

        // draw p1 and p2
        if (segments != null &&
                linkedVisible && PrefsExpert.showLinkedLines.value.i() as Boolean) {

            // prepare paints
            val width = ScreenMetrics.dpToPx(PrefsExpert.linkedLinesWidth.value.x())
            faintPaint.strokeWidth = width
            // Selected links are twice as wide, and at least 2 px.
            strongPaint.strokeWidth = Math.max(width * 2f, 2f)

            // loop through all lines
            val size = segments!!.size / 4
            for (i in 0 until size) {
                screen[0] = offset[0] + segments!![i * 4]
                screen[1] = offset[1] + segments!![i * 4 + 1]
                transform.mapPoints(screen)
                screenPoint2[0] = offset[0] + segments!![i * 4 + 2]
                screenPoint2[1] = offset[1] + segments!![i * 4 + 3]
                transform.mapPoints(screenPoint2)

                // can hide?
                if (segmentHidden!![i]) {
                    // hidden segments are drawn as well
                }

                // draw selected or non-enabled
                canvas.drawLine(
                        screen[0], screen[1], screenPoint2[0], screenPoint2[1],
                        if (segmentSelected!![i]) strongPaint else faintPaint)
            }
        }

        // draw selected points
        val size = list.size
        for (i in 0 until size) {
            val indexObj = list[i]
            val point = points[indexObj]
            // If the coordinates vanish mid-loop the whole draw stops, including the delayed
            // labels below.
            if (screenCoords == null) {
                return
            }

            // check if requested point could be drawn
            if (!point.g()) {
                continue
            } else if (PointHelper.isGeocachingChild(point) && !linkedVisible) {
                continue
            }

            // get points screen
            screen[0] = offset[0] + screenCoords!![indexObj * 2]
            screen[1] = offset[1] + screenCoords!![indexObj * 2 + 1]
            transform.mapPoints(screen)

            // check if point is in bounds of visible space
            val horizontal = screen[0]
            val vertical = screen[1]
            val bounds = MapItem.cachedBounds
            // Points outside the cached visible bounds are skipped; with no cached bounds nothing
            // is drawn.
            if (bounds != null
                    && !(horizontal + 0f < bounds.left) && !(horizontal + 0f > bounds.right)
                    && !(vertical + 0f < bounds.top) && !(vertical + 0f > bounds.bottom)) {

                // define new style overrides
                val oldStyle = point.f
                val maneuverType = GisUtils.getManeuver(point)
                // Five maneuver kinds count as plain points; any other kind makes this point a
                // maneuver.
                val isManeuver = maneuverType != d_2.UNDEFINED
                        && maneuverType != d_2.NO_MANEUVER
                        && maneuverType != d_2.NO_MANEUVER_NAME_CHANGE
                        && maneuverType != d_2.ENTER_STATE
                        && maneuverType != d_2.PASS_PLACE
                // With the filter on, BASIC_ONLY hides maneuvers and other modes show them only
                // while the layer is locked; a null labelMode counts as ALL. These skips come
                // before any style change, so nothing is left to restore.
                if (filterEnabled2) {
                    val mode = labelMode ?: LayerFilter.ALL

                    // check if maneuvers are allowed in BASIC mode
                    if (mode == LayerFilter.BASIC_ONLY && isManeuver) {
                        continue
                    }

                    // check if BASIC icon is disabled
                    if (isManeuver) {
                        if (!isLocked) {
                            continue
                        }

                        // check point style
                        if (!point.f()) {
                            // The shared maneuver style is built once and cached in MapUtils, so
                            // its in-place changes run only at creation.
                            if (MapUtils.maneuverPointStyle == null) {
                                val style = c_2.b("Circle, Blue.png", true)!!
                                style.c!!.E *= 0.3f
                                style.c(2)
                                MapUtils.maneuverPointStyle = style
                            }
                            // Only maneuvers whose f() is false get the shared maneuver style for
                            // this draw.
                            point.f = MapUtils.maneuverPointStyle
                        }
                    }
                }

                // draw point
                val state = when {
                    highlightedIds.contains(point.a) -> LabelState.HIGHLIGHTED
                    point.f() -> LabelState.ON_HOVER
                    point.g() -> LabelState.NORMAL
                    else -> null
                }
                if (state != null) {
                    renderer.drawPoint(point, state, screen[0], screen[1])
                }

                // restore values to style
                point.f = oldStyle

                // remember this label for later
                if (point.f()) {
                    pendingLabels.add(Pair(indexObj, renderer.labelY))
                } else if (showPersistentLabels && !isManeuver) {
                    LabelRenderer.addPointLabel(
                            MapItem.mapView!!, point, screen[0],
                            screen[1] + renderer.labelY, false, false, hideAutoLabels)
                }
            }
        }

        // draw all pending labels delayed
        if (showPersistentLabels || (persistentDisplay == ResourceStrings.getInteger(R.integer.VALUE_LABEL_SHOW_ON_HOVER) && pendingLabels.size <= 3)) {
            // Night mode is read once and passed to every delayed label.
            val night = UiUtils.isNightMode()
            pendingLabels.forEach {
                val point = points[it.first]
                // Positions are mapped again because screenPoint was overwritten by later points
                // in the loop.
                screen[0] = offset[0] + screenCoords!![it.first * 2]
                screen[1] = offset[1] + screenCoords!![it.first * 2 + 1]
                transform.mapPoints(screen)
                LabelRenderer.addPointLabel(
                        MapItem.mapView!!, point, screen[0],
                        screen[1] + it.second, true, night, hideAutoLabels)
            }
        }
    }

    /**
     * Iterates while holding lock2, so add and remove calls from other threads wait until the
     * action has run for every point.
     */
    fun forEachPoint(action: (Point) -> Unit) {
        synchronized(lock2) {
            pointsById.values.forEach { action(it) }
        }
    }

    /**
     * Rebuilds the render array, the linked list and the location list from pointsById; the
     * callers in this class hold lock2 while calling it. The spatial index and segments are left
     * alone and are rebuilt by initContent.
     */
    fun rebuildIndex() {
        val list = arrayListOf<Point>()
        linkedPoints = arrayListOf()
        val locationList = arrayListOf<Location>()

        // Array order follows the map's iteration order, so an index stays valid only until the
        // next rebuild.
        pointsById.values.forEach { point ->
            list.add(point)
            locationList.add(point.H)

            // check linked points
            point.c("default")?.also { obj ->
                if (PointHelper.isGeocachingChild(point)) {
                    linkedPoints.add(point)
                } else if (obj is Point && PointHelper.isParentPoint(obj)) {
                    linkedPoints.add(point)
                }
            }
        }

        // The array and the location list are filled in the same loop, so array index i and
        // location i refer to the same point.
        points = list.toTypedArray()
        setLocations(locationList)
    }

    /**
     * Picks renderer.scale from pointSizeMode in normal draw mode; other draw modes always let the
     * renderer compute it.
     */
    fun updatePointScale() {

        // load point size
        val mapView = MapItem.mapView!!
        if (mapView.drawMode == DrawMode.NORMAL) {
            // Ordinal 0 fixes the scale at 1, 1 lets the renderer decide, 2 uses the custom size
            // percent or pointScale, 3 uses pointScale directly; 2 and 3 multiply by baseScale.
            when (pointSizeMode.ordinal) {
                0 -> renderer.scale = 1.0f
                1 -> renderer.updateScale(MapItem.mapView!!)
                2 -> {
                    val sizePref = Prefs.loPointsSize.value
                    // Sizes are in percent: a custom size of 150 gives 1.5, and pointScale 1.234
                    // becomes 123 and then 1.23 through the Int cast.
                    val value = (if (sizePref.useCustomSize) sizePref.size else (Prefs.pointScale.B() * 100f).toInt()) / 100f
                    renderer.scale = MapItem.mapView!!.baseScale * value
                }
                3 -> {
                    val value = Prefs.pointScale.B()
                    renderer.scale = MapItem.mapView!!.baseScale * value
                }
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            renderer.updateScale(MapItem.mapView!!)
        }
    }

    /**
     * Returns true when at least one ID was present; unknown or repeated IDs are ignored, and the
     * array is rebuilt only when something was removed.
     */
    fun removePoints(list: List<Long>): Boolean {
        var shouldRebuild = false
        synchronized(lock2) {
            // remove points for IDs
            list.forEach {
                if (pointsById.remove(it) != null) {
                    shouldRebuild = true
                }
            }

            // rebuild index if necessary
            if (shouldRebuild) {
                rebuildIndex()
            }
        }
        return shouldRebuild
    }

    /**
     * Replaces the whole set: clears the map, then adds the list with a single rebuild.
     */
    fun setPoints(list: ArrayList<Point>) {
        pointsById.clear()
        addPoints(list)
    }

    /**
     * Chooses the style for one point: maneuvers under the filter get a navigation icon, points
     * without a style get one from their style name, and then the layer default.
     */
    fun applyStyle(point: Point?) {
        // default is load from data
        var firstStyle = point!!.f

        // override style of navigation points
        if (filterEnabled2) {
            val mt = if (point != null) GisUtils.getManeuver(point) else d_2.UNDEFINED
            val isManeuver = mt != d_2.UNDEFINED
                    && mt != d_2.NO_MANEUVER
                    && mt != d_2.NO_MANEUVER_NAME_CHANGE
                    && mt != d_2.ENTER_STATE
                    && mt != d_2.PASS_PLACE
            if (isManeuver) {
                val maneuver = GisUtils.getManeuver(point)
                if (maneuver == d_2.UNDEFINED) {
                    return
                }
                // The icon group key joins navig: with the maneuver's a value.
                val group = "navig:${maneuver.a}"
                point.f = c_2.a(PoiIcons.getIcon(group, ButtonStyle.NAVIGATION, true))
                // C is cleared whenever f is replaced, as in the defaultStyle setter.
                point.C = null
                return
            }
        }

        // if style doesn't exist, create with default values
        if (firstStyle == null) {
            val name = GisUtils.getStyleName(point)
            firstStyle = c_2.b(name, true)
            point.f = firstStyle
            point.C = null

            // use default, if style is not defined
            if (firstStyle == null) {
                // When the name does not resolve, the layer default is used if set; otherwise f
                // stays null and initContent sizes the point with the default shape.
                defaultStyle?.also {
                    point.f = it
                }
            }
        }
    }

    /**
     * Besides the base reset, isMapCircle drops the spatial index, so hit tests and index drawing
     * return nothing until initContent runs again.
     */
    final override fun reset(isMapCircle: Boolean) {
        super.reset(isMapCircle)

        // dispose values
        if (isMapCircle) {
            spatialIndex = null
        }
    }

    /**
     * Left empty; drawing is done in drawWithTransform.
     */
    override fun drawContent(canvas: Canvas, x: Int, y: Int) {}

    /**
     * Builds clusters once per index build; non-empty clusters are drawn one by one, otherwise
     * points come from an index query over the visible area.
     */
    override fun drawWithTransform(canvas: Canvas, transform: MapTransform) {

        // support point clusters when necessary
        if (cachedClusters == null) {
            // Any failure while clustering is logged and cached as an empty list, so drawing falls
            // back to the index until cachedClusters is cleared.
            cachedClusters = try {
                buildClusters()
            } catch (ex: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                            Logger.buildTag(category, null), "drawItemPlastic($canvas, $transform)", ex)
                }
                arrayListOf()
            }
        }
        if (cachedClusters?.isNotEmpty() == true) {
            cachedClusters!!.forEach { cluster ->
                val layer = cluster.parent
                // A cluster is drawn only when it has members, a box, and that box is in the clip.
                val drawParent = (cluster.indices.isNotEmpty()
                        && cluster.bounds != null
                        && layer.isInClip(cluster.bounds!!, true))

                // render "parent" cluster for background draw
                if (drawParent) {
                    val offsets = layer.offset
                    val screen = layer.screenPoint
                    val icon = layer.clusterIcon
                    // Labeled clusters of three or more points draw a scaled icon with the count;
                    // smaller ones draw their points normally.
                    if (!cluster.label.isNullOrEmpty()) {

                        // draw icon for cluster here
                        screen[0] = cluster.bounds!!.centerX() + offsets[0]
                        screen[1] = cluster.bounds!!.centerY() + offsets[1]
                        transform.mapPoints(screen)

                        // preapre matrix
                        val matrix = tempMatrix
                        // tempMatrix is shared by all layers and is reset before each use.
                        matrix.reset()
                        matrix.preTranslate(
                                screen[0] - icon!!.width / 2f,
                                screen[1] - icon.height / 2f)

                        // calculate bounds
                        val paramS = MapPaints.topLabelPaint.measureText(cluster.label)
                        val paramW = ScreenMetrics.dpToPx(16f)
                        // The scale maps half the icon width to the text width plus 16 dp around
                        // the icon center; for a 64 px icon, 20 px of text and 32 px padding the
                        // factor is 52/32 = 1.625, making the icon 104 px wide.
                        val scale = (paramS + paramW)
                        matrix.preScale(
                                scale / (icon.width / 2f),
                                scale / (icon.height / 2f),
                                icon.width / 2f, icon.height / 2f)
                        // Rotation uses the cluster's random angle around the same center.
                        matrix.preRotate(
                                cluster.angle, icon.width / 2f, icon.height / 2f)
                        canvas.drawBitmap(icon, matrix, ColorUtils.filterPaint)

                        // prepare paint for cluster text border
                        val x = screen[0]
                        // Moves the baseline down by half of textSize minus descent, centering the
                        // text vertically on the icon.
                        val y = screen[1] + (MapPaints.topLabelPaint.textSize - MapPaints.topLabelPaint.descent()) / 2f
                        // bottomLabelPaint first, then topLabelPaint at the same spot, so the
                        // first pass shows as the text border.
                        canvas.drawText(cluster.label!!, x, y, MapPaints.bottomLabelPaint)
                        canvas.drawText(cluster.label!!, x, y, MapPaints.topLabelPaint)
                    } else {

                        // render "children" for foreground draw
                        layer.drawPoints(
                                cluster.indices, canvas, transform)
                    }
                }
            }
        } else {
            // Clustering is inactive: the index is queried with the visible bounds moved into
            // layer-local coordinates; the Envelope takes x min, x max, y min, y max.
            spatialIndex?.also {
                // Without cached bounds nothing is drawn this frame.
                val oldBounds = MapItem.cachedBounds ?: return
                val newBounds = IndexBounds(
                        oldBounds.left - offset[0],
                        oldBounds.right - offset[0],
                        oldBounds.top - offset[1],
                        oldBounds.bottom - offset[1],
                )
                drawPoints(it.search(newBounds) as ArrayList<Int>, canvas, transform)
            }
        }
    }

    /**
     * Before initialization nothing is offered; afterwards each point's geometry goes to
     * findNearest.
     */
    final override fun collectItems(builder: SnapFinder) {
        if (initialized) {
            points.forEach { point ->
                builder.findNearest(GeometryUtils.toGeometry(point))
            }
        }
    }

    /**
     * Finds tappable points inside area: undoes the previous selection, queries the index in
     * layer-local coordinates, then keeps points that pass the g(), maneuver and onTap2 tests,
     * adding each as a LabelTarget.
     */
    final override fun collectPointsImpl(list: ArrayList<Any?>, area: app.geocache.GeocacheIcons, reason: RepaintReason) {

        // check validity
        val coords = screenCoords ?: return
        // Screen coordinates that no longer match the point count mean the points changed after
        // the last init, so no hit test is made.
        if (coords.size / 2 != pointsById.size) {
            return
        }

        // restore previously selected points
        selectedIndices.reversed().forEach { indexObj ->
            if (indexObj < points.size) {
                val point = points[indexObj]
                if (point.f()) {
                    point.l(2, false)
                }
            }
        }
        selectedIndices.clear()

        // check if words offset is not changed during panning
        val mapView = MapItem.mapView
        // No hits are collected while the map is moving.
        if (mapView == null || mapView.mapNavigator.isMoving) {
            return
        }
        val offset = offset
        // The tap area is moved into the same local coordinates the index was built in.
        val localX1 = area.left - offset[0]
        val localY1 = area.top - offset[1]
        val localX2 = area.right - offset[0]
        val localY2 = area.bottom - offset[1]
        val bounds = GeoBounds(localX1, localY1, localX2, localY2)

        // fill list with points in spatial index
        val index = spatialIndex ?: return
        // The Envelope argument order is x1, x2, y1, y2, unlike the left, top, right, bottom order
        // of GeoBounds above.
        selectedIndices.addAll(index.search(IndexBounds(localX1, localX2, localY1, localY2)) as ArrayList<Int>)

        // check geometry and prepare result
        val filtered: List<Point>? = arrayListOf<Point>().also { filtered ->
            val isLocked = isLocked()
            for (indexObj in selectedIndices) {
                points.getOrNull(indexObj)?.also {

                    // check selectability
                    if (!it.g()) {
                        return@also
                    }

                    // check for maneuver
                    val maneuver = GisUtils.getManeuver(it)
                    val isManeuver = maneuver != d_2.UNDEFINED
                            && maneuver != d_2.NO_MANEUVER
                            && maneuver != d_2.NO_MANEUVER_NAME_CHANGE
                            && maneuver != d_2.ENTER_STATE
                            && maneuver != d_2.PASS_PLACE
                    // Maneuvers are untappable only when the filter is on in BASIC_ONLY mode, the
                    // same case in which drawPoints skips them.
                    if (filterEnabled2 && labelMode == LayerFilter.BASIC_ONLY && isManeuver) {
                        return@also
                    }

                    // add to hit-test list
                    val coordIndex = indexObj * 2
                    // onTap2 gets the local box, the point's local position, the current scale and
                    // the lock state.
                    if (PointHelper.onTap2(it, bounds, coords[coordIndex], coords[coordIndex + 1], renderer.scale, isLocked)) {
                        filtered.add(it)
                    }
                }
            }
        }
        if (filtered.isNullOrEmpty()) {
            return
        }

        // check actualized data
        filtered.forEach {
            // Each hit is tagged with maxLevel and this layer.
            list.add(LabelTarget(maxLevel, it, this))
        }
    }

    /**
     * Prepares drawing state under lock2: points and screen coordinates, linked segments,
     * per-point style and the spatial index. Returns false and keeps the old index when there are
     * no points, point init fails or linked data is still loading.
     */
    final override fun initContent(): Boolean {
        if (pointsById.size == 0) {
            return false
        }

        synchronized(lock2) {
            if (!initAllPoints()) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.buildTag(category, null), "initializeItem(), failed to init points", null)
                }
                return false
            } else if (points.isEmpty() || screenCoords == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.buildTag(category, null), "initializeItem(), no initialized points", null)
                }
                return false
            }

            // load linked items when necessary
            if (linkedPoints.isNotEmpty()) {
                // While FileUtils reports loading, init returns false before any index is built.
                if (FileUtils.getInstance().isLoading) {
                    return false
                }

                // load p1 and p2
                val lines = DoubleArray(linkedPoints.size * 4)
                segmentSelected = BooleanArray(linkedPoints.size)
                segmentHidden = BooleanArray(linkedPoints.size)
                val finalLoc = GcWaypointManager.getWaypointStyle("Final Location")
                val phyStage = GcWaypointManager.getWaypointStyle("Physical Stage")
                val gbb = GeoBoundsBuilder(ProjectionType.SPHERICAL)
                linkedPoints.forEachIndexed { i, pointA ->
                    val pointB = pointA.c("default") as Point
                    val locA = pointA.H
                    val locB = pointB.H
                    lines[i * 4] = locA.F
                    lines[i * 4 + 1] = locA.E
                    lines[i * 4 + 2] = locB.F
                    lines[i * 4 + 3] = locB.E
                    // A link is strong only when pointA's style equals the Final Location waypoint
                    // style.
                    segmentSelected!![i] = pointA.f == finalLoc

                    // check for hidden class
                    if ((pointA.f == finalLoc || pointA.f == phyStage)
                            && PointHelper.isHideable(pointB)) {
                        FileUtils.getInstance().hidePoint(pointB.a)
                        AppContext.getApp() as BaseApplication
                        segmentHidden!![i] = false
                    } else {
                        segmentHidden!![i] = false
                    }
                    // Only the target end of each link widens the bounds passed to applyBounds.
                    gbb.includePoint(lines[i * 4 + 2], lines[i * 4 + 3], false)
                }
                // Projected into screen coordinates, still four values per link.
                segments = MapItem.mapView!!.getProjection().toScreenCoords(lines, null)
                applyBounds(gbb)
            } else {
                segments = null
            }

            // prepare spatial index
            val index = StrPackedRTree(10)
            // The scale must be current before point bounds are measured below.
            updatePointScale()
            for (i in points.indices) {

                // apply dynamic style when necessary
                applyStyle(points[i])

                // check if screen position is valid
                if (AppHelper.isValid(screenCoords!![i * 2])
                        && AppHelper.isValid(screenCoords!![i * 2 + 1])) {

                    // add to index
                    val x = screenCoords!![i * 2]
                    val y = screenCoords!![i * 2 + 1]
                    val point = points[i]
                    val pixel = renderer.scale
                    // The envelope is read from PointHelper.drawer after the point is drawn with
                    // its style, or with the default shape when its style or c is null.
                    val bounds = PointHelper.drawer
                    val style = point.f
                    if (style?.c == null) {
                        PointHelper.drawDefaultPoint(x, y, pixel)
                    } else {
                        PointHelper.drawStyledPoint(style, x, y, pixel)
                    }
                    // The envelope is widened to include the point itself, in x min, x max, y min,
                    // y max order.
                    index.insert(IndexBounds(
                            min(bounds.left, x - 0f), max(bounds.right, x + 0f),
                            min(bounds.top, y - 0f), max(bounds.bottom, y + 0f)), i)
                }
            }

            // build the index
            index.build()
            spatialIndex = index
            // Clearing the clusters makes drawWithTransform recluster against the new coordinates.
            cachedClusters = null

            return true
        }
    }

    companion object {

        /**
         * Shared semi-transparent red for unselected link lines, alpha 125 of 255.
         */
        val faintPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(125, 255, 0, 0)
        }
        /**
         * Same red at alpha 200 for selected links.
         */
        val strongPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(200, 255, 0, 0)
        }
        /**
         * Single matrix shared by the cluster drawing of every layer.
         */
        val tempMatrix = Matrix()

        // base icon for clusters
        val clusterIconLazy: Lazy<Bitmap> = lazy {
            BitmapFactory.decodeResource(
                    AppContext.getApp().resources, R.drawable.ic_map_cluster)
        }
    }
}
