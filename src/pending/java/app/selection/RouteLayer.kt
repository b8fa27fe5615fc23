package app.selection

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect

import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.colors.IconBuilder
import app.colors.PaintStyle as ObjectStyle
import app.colors.PaintStyleImpl as PinStyle

import app.common.ResourceStrings
import app.common.ScreenMetrics

import app.geo4.PointHelper
import app.linestyle.LineStylePainter
import cache.BitmapCache
import app.map.layer.GeometryOverlay
import app.map.layer.LabelPlacement
import app.map.layer.MapItem
import app.map.layer.RepaintReason
import app.map.layer.RouteOverlay
import app.map.points.DrawMode
import app.map.points.LabelTarget
import app.map.points.MapPaints
import app.map.points.PointUtils
import app.map.points.SnapFinder
import app.map.touch.GeocacheIcons
import app.map3.MapTransform
import app.gis.GisUtils
import app.util.SortedHolder

import com.dradenia.gis.t4gis.R

import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.settings.Prefs
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint

import geo.projection.GeometryConverter
import geo.projection.ProjectionMath

import java.security.InvalidParameterException
import java.util.Objects

import locus.api.objects.extra.Location
import locus.api.objects.extra.c_2
import locus.api.objects.geoData.Point

import styles.DistanceUnit as e_2

import org.locationtech.jts.geom.Geometry

/**
 * Layer responsible for displaying selection on a map.
 */
class RouteLayer(
        val context: MapSelection
) : MapItem() {

    /** Snap result currently highlighted on the map. */
    var selectedItem: SnapFinder? = null

    /**
     * Path showing the selection.
     */
    var path: android.graphics.Path? = null

    /**
     * Layer holding the segments between selection.
     */
    val segmentLayers: ArrayList<RouteOverlay> = ArrayList()

    /**
     * The dashed link from the last point to the map center, used outside of area mode.
     */
    var previewLayer: RouteOverlay? = null

    /**
     * Reference to our routeManager, needs to be initialized before repaintItem on kotlin
     */
    @JvmField
    val routeManager: MapSelectionContent

    /**
     * Paints of the selection points, created on first use.
     */
    val painterHolder = lazy {
        SelectionPaints(context)
    }

    // pre-allocated space for a transformed screen point to avoid many object allocations
    val screenPoint = FloatArray(2)

    init {
        routeManager = context.points // note: must be initialized before add observer
        routeManager.addObserver(PointsChangeObserver(this))
    }

    /**
     * Bounds never exclude this layer.
     */
    override fun isInBounds(bounds: Geometry): Boolean = true

    override fun isInClip(bounds: GeocacheIcons, force: Boolean): Boolean {
        // outside of AREA mode the clip is not important, so for performance we don't bother to check
        if (context.mode != GeometryType.AREA)
            return true
        else
            return super.isInClip(bounds, false)
    }

    override fun applyMove(dx: Float, dy: Float, paramPrecise: Boolean) {
        val isWorldWrap = paramPrecise
        shiftPoints(dx, dy)

        // for optimization all points are moved at once without re-calculating
        path?.offset(dx, dy)
        segmentLayers.forEach { it.move(dx, dy, isWorldWrap) }

        runOnLayers { it.move(dx, dy, isWorldWrap) }
        routeManager.cache.forEach { (_, v) -> v.points?.forEach { it.move(dx, dy, isWorldWrap) } }
    }

    /**
     * Create or update the segment overlay at [i] between [p1] and [p2].
     * @return true if the overlay is initialized and stored
     */
    fun updateSegment(
            i: Int,
            p1: SelectionPoint,
            p2: SelectionPoint
    ): Boolean {
        // this is called for every segment of the selection, so this
        // must be efficiently implemented
        val geo1 = p1.location
        val geo2 = p2.location

        var result: RouteOverlay? = null
        // Existing overlays are reused by index. Endpoints are only reset when they differ beyond
        // tolerance, which avoids rebuilding unchanged segments on every init.
        if (i < segmentLayers.size) {
            result = segmentLayers[i]
            if (!ProjectionMath.equalsWithTolerance(result.startLocation, geo1, true)
                    || !ProjectionMath.equalsWithTolerance(result.endLocation, geo2, true)) {
                // endpoints changed, update the existing segment
                result.setEndpoints(geo1, geo2, false)
            }
        }

        val config = context.config
        if (result == null) {
            result = PointUtils.createLayer(LabelPlacement.CENTER, false)
            // Only a new overlay gets the configured interpolation. A reused overlay is updated
            // with interpolation off.
            result.setEndpoints(geo1, geo2, config.interpolateSegments)
        }

        // When initialize fails, nothing is stored. A new overlay is dropped and the list stays
        // unchanged.
        if (result.initialize()) {
            // update list with our layer
            if (i < segmentLayers.size) {
                segmentLayers[i] = result
            } else {
                segmentLayers.add(result)
            }
            return true
        }

        return false
    }

    /**
     * Draw a hint that the data may not suited for line-of-sight measurements
     */
    fun drawTerrainHint(canvas: Canvas, screenWidth: Int, screenHeight: Int) {
        val cachePolicy = CachePolicy.buildGeometry(context, false, true)
        val sos = GeometryOverlay(Objects.requireNonNull(cachePolicy))
        // An alpha of 150 out of 255 makes the hint about 59% opaque.
        sos.strokeColor = ColorUtils.withAlpha(-65281, 150)
        sos.defaultColor = ColorUtils.withAlpha(-1, 150)
        sos.draw(canvas, screenWidth, screenHeight)
    }

    /**
     * Draw the dashed preview line between two locations
     */
    fun drawDashedLink(canvas: Canvas, p1: Location, p2: Location) {
        // Created lazily with a 4 dp width and a 3 dp on, 5 dp off dash.
        if (previewLayer == null) {
            previewLayer = PointUtils.createLayer(LabelPlacement.AUTO, true)
            previewLayer!!.setStroke(ScreenMetrics.dpToPixels(4.0f))
            val intervals = floatArrayOf(
                    ScreenMetrics.dpToPixels(3.0f), ScreenMetrics.dpToPixels(5.0f))
            previewLayer!!.dashEffect = DashPathEffect(intervals, 0f)
        }

        val layer = previewLayer!!
        layer.setEndpoints(p1, p2, context.config.interpolateSegments)
        if (layer.initialize()) {
            layer.drawContent(canvas, -1, -1)
        }
    }

    /**
     * Execute the specified action for every cached points holder
     */
    fun runOnHolders(action: (PointsHolder) -> Unit) {
        routeManager.cache.forEach { (_, value) -> action(value) }
    }

    /**
     * Execute the specified action for the layers of every cached points holder
     */
    fun runOnLayers(action: (MapItem) -> Unit) {
        runOnHolders { it.points?.forEach(action) }
    }

    /**
     * Find all our child point that fall near the given coordinates, returning their indices
     * sorted by distance.
     */
    fun findPointsNear(x: Float, y: Float): IntArray {
        val screenCoords = screenCoords
        if (!initialized || screenCoords == null)
            return intArrayOf()

        val holder = SortedHolder()

        val hitRadius = hitRadius.toFloat()
        val vBounds = FloatArray(4)
        vBounds[0] = x - hitRadius
        vBounds[1] = y - hitRadius
        vBounds[2] = x + hitRadius
        vBounds[3] = y + hitRadius
        val testCount = screenCoords.size / 2
        for (i in 0 until testCount) {
            // bounding-box check is the fastest test, do first to avoid calculations
            val pBox = FloatArray(4)
            pBox[0] = screenCoords[i * 2] - hitRadius
            pBox[1] = screenCoords[i * 2 + 1] - hitRadius
            pBox[2] = screenCoords[i * 2 + 0] + hitRadius
            pBox[3] = screenCoords[i * 2 + 1] + hitRadius
            // Both boxes are widened by hitRadius, so a point passes when it lies within twice
            // hitRadius of the tap on each axis. With a hitRadius of 30 px, a point 50 px to the
            // side still passes.
            if (pBox[0] < vBounds[2] && pBox[2] > vBounds[0]
                    && pBox[1] < vBounds[3] && pBox[3] > vBounds[1]) {
                val dx = Math.pow((x - screenCoords[i * 2]).toDouble(), 2.0).toFloat()
                val dy = Math.pow((y - screenCoords[i * 2 + 1]).toDouble(), 2.0).toFloat()
                // The squared distance is the sort key because it orders points the same way as
                // the true distance without a square root. For example, dx 3 and dy 4 give 25.
                val sortBy = (dx + dy)
                holder.insertSorted(sortBy, i)
            }
        }

        // The returned values are point indices, one per coordinate pair in screenCoords, nearest
        // first. They are empty when the layer is not initialized.
        return IntArray(holder.values.size) { (holder.values[it] as Number).toInt() }
    }

    override fun reset(paramPrecise: Boolean) {
        super.reset(paramPrecise)

        runOnLayers{ it.reset(paramPrecise) }
        routeManager.cache.forEach { (_, v) -> v.points?.forEach { it.reset(paramPrecise) } }

        // A precise reset drops all segment overlays so they are rebuilt. Otherwise they are kept
        // for reuse by updateSegment.
        if (paramPrecise)
            segmentLayers.clear()
        else
            segmentLayers.forEach { it.reset(false) }

        // The path is rebuilt by the next initContent.
        path = null
    }

    override fun drawContent(canvas: Canvas, screenWidth: Int, screenHeight: Int) {
        try {
            val screenCoords = screenCoords
            if (!context.isSelecting() || !initialized || screenCoords == null)
                return

            // draw our layers and count the drawn segments
            var drawnCount = 0
            runOnLayers { drawnCount += it.drawSegments(canvas, screenWidth, screenHeight) }
            // draw the active points directly onto the terrain
            routeManager.cache.forEach { (_, v) -> v.points?.forEach { it.draw(canvas, screenWidth, screenHeight) } }
            // draw field selection
            if (context.mode == GeometryType.AREA || context.config.showPathSetting().get() as Boolean)
                path?.let {
                    canvas.drawPath(it, MapPaints.selectionPaint)
                }

            val lineStyle = context.config.lineStyle
            val pixelWidth = LineStylePainter(lineStyle).computeStrokeWidth(mapView)

            // the terrain hint replaces the line for metre based lines when no layer drew anything
            val a = lineStyle.E
            // In LINE mode with metre-based widths, the terrain hint replaces the segment lines
            // when no holder layer drew any segment.
            val lineOfLineRecommended =
                    (context.mode == GeometryType.LINE
                            && a == e_2.METRES
                            && drawnCount == 0)

            // Coordinates come in x,y pairs, so more than two values means at least two points,
            // and exactly two means a single point.
            if (screenCoords.size > 2) {
                // draw segments
                if (lineOfLineRecommended) {
                    drawTerrainHint(canvas, screenWidth, screenHeight)
                } else {
                    val points = routeManager.activePoints
                    for (i in points.indices) {
                        val p = points[i]
                        val item = routeManager.getItem(p)
                        // skip points whose item is not complete yet
                        if ((item == null || p.progress == 100) && i < segmentLayers.size) {
                            val layer = segmentLayers[i]
                            layer.setStroke(pixelWidth)
                            // The line itself is drawn only when the point has no item.
                            layer.drawLine = item == null
                            layer.draw(canvas, screenWidth, screenHeight)
                        }
                    }
                }
            } else if (screenCoords.size == 2 ) {
                // only a single point exists
                if (lineOfLineRecommended) {
                    drawTerrainHint(canvas, screenWidth, screenHeight)
                } else {
                    // draw a dot at the single point
                    var w = pixelWidth
                    val b = 1.0f
                    val paint = MapPaints.accentPaint
                    paint.strokeWidth = b
                    paint.style = android.graphics.Paint.Style.FILL_AND_STROKE
                    // The dot's radius is half the stroke width, so its diameter matches the line
                    // width.
                    val dotSize = w /2f
                    canvas.drawCircle(screenCoords[0], screenCoords[1], dotSize, paint)
                }
            }

            if (context.mode != GeometryType.AREA) {
                // draw a link from the last point to the map center
                val last = routeManager.points.last().location
                // routeManager.points.last() throws on an empty list. Any exception here is logged
                // by the catch below and ends this frame's drawing of the layer.
                drawDashedLink(canvas, last, mapView.mapCamera.location)
            }
        } catch (e: Exception) {
            Logger.e("drawItemOnTerrain()", e)
        }
    }

    override fun drawWithTransform(canvas: android.graphics.Canvas, transform: MapTransform) {
        // draw the elements that exist on all layers, regardless of selection status.
        runOnLayers { it.drawOnMap(canvas, transform) }
        routeManager.cache.forEach { (_, v) -> v.points?.forEach { it.drawOnMap(canvas, transform) } }
        runOnHolders { it.updateLabels(this, transform) }

        // The preference is a percentage. A value of 100 gives 1.0, so scale is 0.75.
        val iconsScale = (Prefs.mapItemsIconsScale.get().toFloat()) * 1.0f / 100.0f
        val scale = iconsScale * 0.75f

        // With scale 0.75, markerRadius of 8 dp becomes 6 dp. It never drops below minMarkerRadius
        // of 4 dp.
        var drawBaseSize = Math.max(markerRadius * scale, minMarkerRadius)
        var drawTextSize = (ObjectStyle.baseWidth * scale)
        var drawStrokeWidth = outlineWidth
        val useScreenScale = mapView.isOffscreenDraw()
        // Screenshots render at a different scale, so marker, stroke and text sizes are multiplied
        // by mapView.scale.
        if (useScreenScale) {
            drawBaseSize *= mapView.getDrawScale()
            drawStrokeWidth *= mapView.getDrawScale()
            drawTextSize *= mapView.getDrawScale()
        }

        painterHolder.value.apply {
            baseWidth = drawBaseSize
            strokeWidth = drawStrokeWidth
            textSize = drawTextSize
        }

        val p2 = screenCoords!!
        val count = p2.size / 2

        var prev: SelectionPoint? = null
        for (i in 0 until count) {
            // Assumes routeManager.points has at least as many entries as screenCoords has pairs.
            val point = routeManager.points[i]
            val painter = painterHolder.value.getPaintFor(point)

            // labels are drawn only for selected points
            if (!point.selected) {
                painter.label = ""
            }
            // The shared buffer is overwritten for every point before the transform.
            screenPoint[0] = p2[i * 2]
            screenPoint[1] = p2[i * 2 + 1]
            transform.mapPointsToScreen(screenPoint)
            painter.draw(canvas, screenPoint[0], screenPoint[1])

            // mark the first point after a selected one with an edit icon
            if (!point.selected && prev != null && prev.selected) {
                routeManager.getCacheEntry(prev)
                val id: Int? = R.drawable.ic_edit
                val iconKey = "SMI_${id}"
                // The icon is built once and then served from BitmapCache under the "SMI_" key.
                val scaledIcon = BitmapCache.get(iconKey) ?: IconBuilder().apply {
                    this.iconRes = -1
                    this.iconRes = id ?: R.drawable.var_empty
                    this.tint = ColorPalette.primary
                    this.style = ButtonStyle.ICON
                }.buildBitmap().also {
                    BitmapCache.put(iconKey, it)
                }

                // The icon fills a square 1.4 × drawBaseSize wide, centred on the point. For a
                // base size of 10 px, offset is 7 and the square spans 14 px.
                val offset = 0.7f * drawBaseSize
                val srcRect = android.graphics.Rect(0, 0, scaledIcon.width, scaledIcon.height)
                val dstRect = android.graphics.Rect(
                        (screenPoint[0] - offset).toInt(),
                        (screenPoint[1] - offset).toInt(),
                        (screenPoint[0] + offset).toInt(),
                        (screenPoint[1] + offset).toInt()
                )

                canvas.drawBitmap(scaledIcon, srcRect, dstRect, null)
            }
            prev = point
        }

        selectedItem?.let { selectedItem ->
            if (!selectedItem.isValid()) {
                return@let
            }
            // draw a marker on the source location
            run {
                val circleSize = ScreenMetrics.dpToPixels(6.0f)
                val c = selectedItem.geometry.v()
                val offset = Location(c.R(), c.Q())
                val screenPos = mapView.cooTransform.locationToPixels(offset)
                val paint = MapPaints.outlinePaint
                // outlinePaint is shared through MapPaints, so its stroke width is restored after
                // drawing.
                val prevStroke = paint.strokeWidth
                paint.strokeWidth = ScreenMetrics.dpToPixels(1f)
                // The marker radius is a quarter of 6 dp, so 1.5 dp.
                canvas.drawCircle(screenPos[0], screenPos[1], circleSize / 4, paint)
                paint.strokeWidth = prevStroke
            }
            // draw the snapped location, as a square for a point and as a circle for a line
            (selectedItem.bestCoords as Array<org.locationtech.jts.geom.Coordinate>).let {
                val point = it[1]
                val c = GeometryConverter.toLocation(point)
                val offset2 = mapView.cooTransform.locationToPixels(c)
                val size = ScreenMetrics.dpToPixels(6.0f)
                if (selectedItem.snapSender == DrawMode.POINT) {
                    val x = offset2[0]
                    val y = offset2[1]
                    val left = x - size
                    val top = y - size
                    val right = x + size
                    val bottom = size + y
                    canvas.drawRect(left, top, right, bottom, MapPaints.glowPaint)
                    // This returns from the whole drawWithTransform, not only from the let block.
                    // Nothing after it runs for a POINT snap.
                    return
                }
                if (selectedItem.snapSender == DrawMode.LINE) {
                    canvas.drawCircle(offset2[0], offset2[1], size, MapPaints.glowPaint)
                }
            }
        }
    }

    override fun collectPointsImpl(results: ArrayList<Any?>, bounds: GeocacheIcons, drawMode: RepaintReason) {
        if (context.config.pointsClickable) {
            // Selection points are reported only for a user tap.
            if (drawMode == RepaintReason.USER_TAP) {
                for (index in findPointsNear(bounds.centerX(), bounds.centerY())) {
                    val point = routeManager.getPoint(index)
                    if (point != null && (context.config.allPointsClickable || point.selected)) {
                        val label: String?
                        if (!point.selected) {
                            // segment, numbered by the last selected point before it
                            var segmentLabel = ResourceStrings.getString(R.string.route_segment)
                            var lastSelected: SelectionPoint? = null
                            for (item in routeManager.points) {
                                if (item.selected) lastSelected = item
                                if (item == point) break
                            }
                            if (lastSelected != null) {
                                segmentLabel = "$segmentLabel ${routeManager.indexOfActive(lastSelected) + 1}"
                            }
                            label = segmentLabel
                        } else {
                            val name = point.name
                            if (point.hidden) {
                                // A blank name counts as missing. Hidden selected points fall back
                                // to the via-point string and the others to the shaping-point
                                // string.
                                label = (if (!name.isNullOrBlank()) name else null)
                                        ?: ResourceStrings.getString(R.string.via_point)
                            } else {
                                label = (if (!name.isNullOrBlank()) name else null)
                                        ?: ResourceStrings.getString(R.string.shaping_point)
                            }
                        }

                        // we'll create a copy point we can edit without modifying the points in layers
                        val location = point.location
                        // The Z coordinate is locked when the resource flag is false.
                        val lockZ = !ResourceStrings.getBoolean(R.bool.point_editable_z_coordinate, true)
                        val pt = Point(label, location)
                        GisUtils.setGeoDataFlag(pt, 61.toByte())
                        PointHelper.updateLocation(pt, location, true, lockZ)
                        pt.E = true

                        val pBase = painterHolder.value
                        val owner = pBase.owner
                        val padding = ButtonStyle.DEFAULT
                        val width = padding.width
                        val height = padding.height
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        // create a fresh style of the same type to draw the icon
                        val painter = pBase.getPaintFor(point)
                        // A style type other than PaintStyleImpl throws. The throw is not caught here and
                        // ends the tap handling.
                        val p: ObjectStyle = when (painter) {
                            is PinStyle -> PinStyle()
                            else -> throw InvalidParameterException("Unsupported type of object: $painter")
                        }

                        p.setWidth(painter.width)
                        // duplicate paints.
                        p.paint.color = painter.paint.color
                        p.strokePaint.strokeWidth = painter.strokePaint.strokeWidth
                        val textSize = painter.textPaint.textSize
                        p.textPaint.textSize = textSize
                        p.labelPaint.textSize = textSize
                        p.label = painter.label
                        val widthF = width.toFloat()
                        // This overrides the size copied above, making the icon a third of the
                        // bitmap width.
                        p.setWidth(widthF / 3f)

                        owner.points.indexOfActive(point)

                        // draw our temp label with a larger font than normal
                        val labelTextSize = ScreenMetrics.dpToPixels(10.0f)
                        p.textPaint.textSize = labelTextSize
                        p.labelPaint.textSize = labelTextSize

                        // The icon is drawn at the bitmap's centre.
                        p.draw(canvas, widthF / 2f, height / 2f)
                        pt.f = c_2.a(bitmap)
                        pt.o(point, "selectionPoint")

                        val item = LabelTarget(bounds, pt, this)
                        results.add(item)
                    }
                }
            }

            // Holder layers add their own tap results for every draw mode, but only when points
            // are clickable.
            runOnLayers { it.addPointsImpl(results, bounds, drawMode) }
        }
    }

    override fun initContent(): Boolean {
        val geo = ArrayList<Location>().apply {
            routeManager.points.let { points ->
                points.forEach { add(it.location) }
            }
        }

        // Without points the layer stays uninitialized.
        if (geo.isEmpty()) {
            return false
        }
        setLocations(geo)

        val result = initAllPoints()
        if (!result) {
            return false
        }

        runOnLayers { it.initialize() }
        routeManager.cache.forEach { (_, v) -> v.points?.forEach { it.initialize() } }

        val allPoints = routeManager.points
        val segmentCount = allPoints.size - 1
        // The count comes from all points, not only the active ones. A single point or POINT mode
        // needs no segment overlays.
        if (segmentCount < 1 || context.mode == GeometryType.POINT) {
            segmentLayers.clear()
            return true
        }

        // index of the last segment that is in use
        var lastIndex = 0
        val activePoints = routeManager.activePoints
        for (index1 in 0 until activePoints.size - 1) {
            val index2 = index1 + 1
            val point1 = activePoints[index1]
            val point2 = activePoints[index2]
            // One failed segment discards every overlay, so the next init rebuilds them all from
            // scratch.
            if (!updateSegment(index1, point1, point2)) {
                segmentLayers.clear()
                return false
            }
            // Every pass stores the same value. It stays 0 when there are fewer than two active
            // points.
            lastIndex = activePoints.size - 2
        }

        // close the area with a segment from the last point back to the first
        if (context.mode == GeometryType.AREA) {
            // The closing segment is stored at index activePoints.size - 1, just after the last
            // open segment.
            val p1 = activePoints[activePoints.size - 1]
            val p2 = activePoints[0]
            if (!updateSegment(activePoints.size - 1, p1, p2)) {
                segmentLayers.clear()
                return false
            }
            lastIndex = activePoints.size - 1
        }

        // remove segments that are no longer used
        for (i in segmentLayers.size - 1 downTo lastIndex + 1) {
            segmentLayers.removeAt(i)
        }

        // Dropping the preview overlay makes drawDashedLink recreate it after each init.
        previewLayer = null

        val path = Path()
        // Needs setLocations to have filled screenCoords.
        path.moveTo(screenCoords!![0], screenCoords!![1])
        // Each segment's first vertex repeats the previous segment's end, so vertices are taken
        // from index 1. The path starts at this layer's first screen coordinate instead.
        segmentLayers.forEach {
            val layerVerts = it.screenCoords!!
            for (i in 1 until layerVerts.size / 2) {
                path.lineTo(layerVerts[i * 2], layerVerts[i * 2 + 1])
            }
        }
        this.path = path
        return true
    }


    companion object {

        // default click distance, note it is in pixels
        @JvmField
        val hitRadius = ScreenMetrics.dpToPixels(15.0f).toInt()

        @JvmField
        val markerRadius = ScreenMetrics.dpToPixels(8.0f)

        @JvmField
        val minMarkerRadius = ScreenMetrics.dpToPixels(4.0f)

        @JvmField
        val outlineWidth = ScreenMetrics.dpToPixels(1.5f)
    }
}
