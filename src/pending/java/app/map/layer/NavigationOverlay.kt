package app.map.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import app.geo5.GeoBoundsBuilder
import app.geo5.ProjectionType
import app.gis.GisUtils
import app.gps.GpsInfoHelper
import app.event.EventMessage
import app.map3.MapTransform
import app.map4.ScaleCalculator
import app.map.points.IconCache
import app.math.MathUtils
import app.navigation2.ManeuverGuidanceTrack
import app.navigation2.TrackNavigator
import app.route.RelativePosition
import app.route.VectorResult
import app.screen.GeocacheIcons
import geometry.ScreenPoint
import app.ui.Utils
import app.coordinate.ServiceHelpers
import app.collections2.ListUtils
import app.collections2.drawRotatedBitmap

import geo.projection.ProjectionMath
import geo.projection.GeometryConverter
import app.geo.StreamCloser
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Point
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The guidance overlay that GuideNavigator registers as "mapNavigationItem": entry 0 of [points]
 * follows the location and entry 1 is the target, [layer] draws the line between them with the
 * arrow shape of [trackPath]; while a ManeuverGuidanceTrack guides, it also draws the arrow towards
 * the next route point and, with the navigation line on, the line to the track end.
 */
class NavigationOverlay : MapItem() {

    /**
     * Layer for current track overlay.
     */
    @JvmField
    var layer: RouteOverlay? = null

    /**
     * Arrow path for track.
     */
    @JvmField
    var trackPath: Path? = null

    /**
     * Width of the arrow shape bounds.
     */
    @JvmField
    var trackWidth = 0f

    /**
     * Height of the arrow shape bounds.
     */
    @JvmField
    var trackHeight = 0f

    /**
     * Target point for which the arrow path was built.
     */
    var lastPoint: Point? = null

    /**
     * List pre-filled with two points.
     */
    @JvmField
    val points: MutableList<Point> = ArrayList()

    /**
     * Current style paint.
     */
    val strokePaint: Paint

    /**
     * White style paint.
     */
    val whiteStrokePaint: Paint

    /**
     * Current arrow paint.
     */
    val fillPaint: Paint

    /**
     * White arrow paint.
     */
    val whiteFillPaint: Paint

    /**
     * Paint for circle in map center.
     */
    val circlePaint: Paint

    /**
     * Path for the line behind the arrow.
     */
    var outlinePath: Path? = null

    /**
     * Path for the arrow displayed on the line.
     */
    var arrowPath: Path? = null

    // cache for navigation line
    val lazyRenderer: Lazy<RouteOverlay> = lazy { RouteOverlay() }

    init {
        points.add(Point("", Location()))
        points.add(Point("", Location()))

        // init paint for stroke inner
        strokePaint = Paint()
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = Color.rgb(7, 153, 212)
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeCap = Paint.Cap.BUTT

        // init paint for stroke outline
        whiteStrokePaint = Paint(strokePaint)
        whiteStrokePaint.color = Color.WHITE

        // init paint for fill inner
        fillPaint = Paint(strokePaint)
        // The fill keeps the stroke color but switches to FILL_AND_STROKE with a MITER join, so
        // arrow corners stay sharp.
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.strokeJoin = Paint.Join.MITER
        fillPaint.strokeCap = Paint.Cap.BUTT

        // init paint for fill outline
        whiteFillPaint = Paint(fillPaint)
        whiteFillPaint.color = Color.WHITE

        // init paint for circle
        circlePaint = Paint()
        circlePaint.color = Color.BLACK
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = 2f
        circlePaint.isAntiAlias = true
        // updateTrackPath() also resets layer to null.
        updateTrackPath()
        // Registration must be balanced by the unregister in onClear(), or the bus keeps this item
        // alive.
        EventBus.getDefault().register(this)
        outlinePath = Path()
        arrowPath = Path()
    }

    /**
     * Move internal caches for screen movement.
     */
    override fun applyMove(dx: Float, dy: Float, finished: Boolean) {
        if (layer != null) {
            layer!!.move(dx, dy, finished)
        }
        // Both paths are created in init and never set to null afterwards, so the !! cannot fail
        // here.
        outlinePath!!.offset(dx, dy)
        arrowPath!!.offset(dx, dy)
    }

    /**
     * Called when data provider needs to show current item.
     */
    fun drawTrack(canvas: Canvas, CURRENTLY_DRAWN: Int, ALL_ITEMS: Int, navigator: TrackNavigator?, offTrack: Boolean, handle: Point?, OBJECT: Location?, vector: VectorResult?) {

        // render track layer, unless guidance is off track
        if (navigator == null || navigator !is ManeuverGuidanceTrack || !offTrack) {
            // The track layer is skipped only when ManeuverGuidanceTrack guidance is off track;
            // every other navigator, or none, draws it.
            layer!!.draw(canvas, CURRENTLY_DRAWN, ALL_ITEMS)
        }

        // render direction stroke based on next route handle
        if (navigator != null && vector != null && navigator is ManeuverGuidanceTrack) {
            if (handle != null && navigator.targetPoint != null) {
                // set stroke widths
                if (mapContent.isScreenshotMode) {
                    strokePaint.strokeWidth = mapContent.scaleHelper.currentX
                    whiteStrokePaint.strokeWidth = mapContent.scaleHelper.currentY
                    fillPaint.strokeWidth = mapContent.scaleHelper.currentX
                    whiteFillPaint.strokeWidth = mapContent.scaleHelper.currentY
                } else {
                    strokePaint.strokeWidth = mapContent.scaleHelper.currentAngle
                    whiteStrokePaint.strokeWidth = mapContent.scaleHelper.endAngle
                    fillPaint.strokeWidth = mapContent.baseScale * 8f
                    whiteFillPaint.strokeWidth = mapContent.baseScale * 4f
                }

                // rebuild arrow shape when point is changed
                if (lastPoint == null || navigator.targetPoint != lastPoint) {

                    // reset to rebuild arrow path
                    outlinePath!!.reset()
                    // After the reset both paths are empty, so nothing is drawn until a rebuild
                    // yields more than two points.
                    arrowPath!!.reset()
                    // initialize map scaling
                    val scale = (mapContent.mapNavigator.scaleCalculator as ScaleCalculator).scale
                    // The arrow is 1.5 stroke widths long, and the line keeps at least one stroke
                    // width. With a stroke width of 10 this gives 15 and 10. Dividing by scale
                    // makes them comparable with distanceBetween results.
                    val arrowLength = strokePaint.strokeWidth * 1.5f
                    val lineMinDist = strokePaint.strokeWidth

                    // get all raw points for specified arrow length
                    var outLoc: MutableList<Location?> = ArrayList()
                    // Route points are read under the navigator lock so the list cannot change
                    // while it is walked.
                    synchronized(TrackNavigator.LOCK) {
                        outLoc = ArrayList()

                        // target point of navigation
                        val routePoint = navigator.targetPoint
                        if (routePoint != null) {
                            // Via, target and plain points contribute only their own location.
                            // That single entry never passes the size check below, so no arrow is
                            // drawn for them.
                            when (GisUtils.getPointExtraType(routePoint)) {
                                PointRteAction.EXTRA_ROUTE_VIA, PointRteAction.EXTRA_ROUTE_TO, PointRteAction.EXTRA_POINT -> {
                                    outLoc.add(routePoint.H)
                                }

                                else -> {
                                    val routeIdx = GisUtils.getPointStyleIndex(routePoint)

                                    // prepare variables
                                    val alOverall = arrowLength / scale // arrow length
                                    val alDist = (lineMinDist / scale).toDouble() // line min distance

                                    // calculate points before the target index
                                    run {
                                        // Walking backwards, points are prepended until their
                                        // summed distance reaches alOverall. outLoc[0] is always
                                        // the latest prepended point, so distances chain along the
                                        // route.
                                        outLoc.add(navigator.routePoints[routeIdx])
                                        var alLength = 0.0f
                                        var i = routeIdx - 1
                                        while (i > -1) {
                                            val loc = navigator.routePoints[i]
                                            val ab = (outLoc[0] as Location?)!!
                                            val dist = StreamCloser.distance(loc, ab)
                                            if (alLength + dist < alOverall) {
                                                alLength += dist.toFloat()
                                                outLoc.add(0, loc)
                                            } else {
                                                // The point that would overshoot is replaced by a
                                                // rescaled copy. For example, with alOverall 30, 20
                                                // already summed and a 25-long segment, the fraction
                                                // is 10 / 25 = 0.4.
                                                val scale_ = (alOverall - alLength) / dist
                                                val newLoc = Location(loc)
                                                newLoc.z(Utils.scaleValue(loc.E, ab.E, scale_, ab.E))
                                                newLoc.A(Utils.scaleValue(loc.F, ab.F, scale_, ab.F))
                                                outLoc.add(0, newLoc)
                                                break
                                            }
                                            i--
                                        }
                                    }

                                    // calculate points after the target index
                                    if (routeIdx + 1 <= navigator.lastIndex) {
                                        var alLength = 0.0f
                                        var i = routeIdx + 1
                                        while (i <= navigator.lastIndex) {
                                            val loc = navigator.routePoints[i]
                                            val ab = outLoc[outLoc.size - 1]!!
                                            val dist = StreamCloser.distance(loc, ab)
                                            if (alLength + dist < alOverall) {
                                                alLength += dist.toFloat()
                                                outLoc.add(loc)
                                            } else {
                                                var scale_ = (alOverall - alLength).toDouble()
                                                // The tail past the target is kept at least alDist
                                                // long, but never longer than the segment, so the
                                                // fraction stays at most 1. For example, a remaining
                                                // 2 with alDist 20 and a segment of 15 gives 15 / 15
                                                // = 1.
                                                if (scale_ < alDist) {
                                                    // keep at least minimal line distance
                                                    scale_ = if (alDist > dist) dist else alDist
                                                }
                                                scale_ /= dist

                                                // create new location
                                                val newLoc = Location(loc)
                                                newLoc.z(Utils.scaleValue(loc.E, ab.E, scale_, ab.E))
                                                newLoc.A(Utils.scaleValue(loc.F, ab.F, scale_, ab.F))
                                                outLoc.add(newLoc)
                                                break
                                            }
                                            i++
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val outPtsSz = outLoc.size
                    // Fewer than three points leave both paths empty. lastPoint is also not
                    // updated, so the build is retried on the next frame.
                    if (outPtsSz > 2) {
                        // transform coordinates to screen coordinates
                        val sclCoords = DoubleArray(outPtsSz * 2)
                        var i = 0
                        while (i < outPtsSz) {
                            // The array holds interleaved pairs: point i uses indexes 2i and 2i+1,
                            // read back the same way from screenCoords.
                            sclCoords[i * 2] = outLoc[i]!!.F
                            sclCoords[i * 2 + 1] = outLoc[i]!!.E
                            i++
                        }
                        val screenCoords = mapContent.cooTransform.transformPoints(sclCoords, null)
                        val centerPath = Path()
                        centerPath.moveTo(screenCoords[0], screenCoords[1])
                        val len = 2 * outPtsSz
                        i = 2
                        while (i < len) {
                            centerPath.lineTo(screenCoords[i], screenCoords[i + 1])
                            i += 2
                        }
                        outlinePath = centerPath

                        // get final two point in route to calculate direction
                        val finalPointLocation = outLoc[outPtsSz - 1]!!
                        val secondFinalPointLocation = outLoc[outPtsSz - 2]!!
                        // The arrow direction comes from the last two points, which is the far end
                        // of the forward part.
                        val azimuth = secondFinalPointLocation.a(finalPointLocation).toDouble()

                        // get projected offset points for arrow shape in coordinates
                        val arrowCoords = DoubleArray(6)
                        val lat = finalPointLocation.F
                        val lon = finalPointLocation.E
                        // The side ends lie 70° either side of the reversed azimuth, 0.7 stroke
                        // widths back. The apex lies half a stroke width ahead.
                        val halfArrowWidthAngle = 70.0
                        val halfStrokeWidth = 0.5 * lineMinDist / scale
                        val arrowSideLength = lineMinDist * 0.7 / scale
                        val arrowApex = ProjectionMath.computeProjection2(lat, lon, halfStrokeWidth, azimuth, true)
                        if (arrowApex != null) {
                            arrowCoords[0] = GeometryConverter.toLocation(arrowApex).F
                            arrowCoords[1] = GeometryConverter.toLocation(arrowApex).E
                        }
                        val rightEnd = ProjectionMath.computeProjection2(lat, lon, arrowSideLength, azimuth - 180.0 + halfArrowWidthAngle, true)
                        if (rightEnd != null) {
                            arrowCoords[2] = GeometryConverter.toLocation(rightEnd).F
                            arrowCoords[3] = GeometryConverter.toLocation(rightEnd).E
                        }
                        val leftEnd = ProjectionMath.computeProjection2(lat, lon, arrowSideLength, azimuth - 180.0 - halfArrowWidthAngle, true)
                        if (leftEnd != null) {
                            arrowCoords[4] = GeometryConverter.toLocation(leftEnd).F
                            arrowCoords[5] = GeometryConverter.toLocation(leftEnd).E
                        }

                        // transform coordinates to screen coordinates
                        val arrowScreenCoords = mapContent.cooTransform.transformPoints(arrowCoords, null)
                        val arrowApexPoint = floatArrayOf(arrowScreenCoords[0], arrowScreenCoords[1])
                        val rightEndPoint = floatArrayOf(arrowScreenCoords[2], arrowScreenCoords[3])
                        val leftEndPoint = floatArrayOf(arrowScreenCoords[4], arrowScreenCoords[5])
                        // The path starts and ends at the midpoint of the base, closing the shape
                        // into a triangle.
                        val centerEndPoint = floatArrayOf(
                                (rightEndPoint[0] + leftEndPoint[0]) / 2,
                                (rightEndPoint[1] + leftEndPoint[1]) / 2
                        )

                        // build path for arrow
                        val arrowPath = Path()
                        arrowPath.moveTo(centerEndPoint[0], centerEndPoint[1])
                        arrowPath.lineTo(rightEndPoint[0], rightEndPoint[1])
                        arrowPath.lineTo(arrowApexPoint[0], arrowApexPoint[1])
                        arrowPath.lineTo(leftEndPoint[0], leftEndPoint[1])
                        arrowPath.lineTo(centerEndPoint[0], centerEndPoint[1])
                        this.arrowPath = arrowPath

                        // remember last point
                        lastPoint = navigator.targetPoint
                    }
                } // end create arrow path

                // Both paths are drawn only when both are non-empty.
                if (!outlinePath!!.isEmpty && !arrowPath!!.isEmpty) {
                    // render
                    canvas.drawPath(outlinePath!!, strokePaint)
                    canvas.drawPath(arrowPath!!, fillPaint)
                    canvas.drawPath(outlinePath!!, whiteStrokePaint)
                    canvas.drawPath(arrowPath!!, whiteFillPaint)
                }
            } // end create stroke for next route point

            // Icon of Route Guidance Mode
            if (offTrack && OBJECT != null) {
                val lds = mapContent.mapView.lifecycle
                val mapLoc = mapContent.cooTransform.transformPoint(OBJECT)

                // bearing between locations of the route vector
                val bearing = vector.g.a(vector.h)
                var compass: Boolean
                // Multiplying by scale gives screen units, which the 10 threshold below is
                // compared against.
                val distToTarget = (StreamCloser.distance(vector.loc1, vector.loc2) * (MapItem.mapView.mapNavigator.scaleCalculator as ScaleCalculator).scale).toFloat()

                // create icon based on activity
                var icon: Bitmap?
                val twType = GisUtils.getTrackWidth(navigator.track)
                when (twType) {
                    // Any value not listed falls back to the car icon. Each icon is loaded at most
                    // once, under IconCache.LOCK.
                    2, 4, 9, 5, 13, 8 -> {
                        synchronized(IconCache.LOCK) {
                            if (IconCache.cycleIcon == null) {
                                IconCache.cycleIcon = IconCache.loadPackIcon("ic_navig_cycle.png")
                            }
                            icon = IconCache.cycleIcon
                        }
                    }

                    3, 10, 11 -> {
                        synchronized(IconCache.LOCK) {
                            if (IconCache.footIcon == null) {
                                IconCache.footIcon = IconCache.loadPackIcon("ic_navig_foot.png")
                            }
                            icon = IconCache.footIcon
                        }
                    }

                    else -> {
                        synchronized(IconCache.LOCK) {
                            if (IconCache.carIcon == null) {
                                IconCache.carIcon = IconCache.loadPackIcon("ic_navig_car.png")
                            }
                            icon = IconCache.carIcon
                        }
                    }
                }
                // A failed icon load throws here, and drawContent() catches and logs it.
                checkNotNull(icon)

                // render rotated icon when close to the target or inside the route vector
                val compassAfter = RelativePosition.AFTER == vector.position || RelativePosition.BEFORE == vector.position
                compass = false
                // The icon follows the bearing when closer than 10 or inside the vector. With
                // AFTER or BEFORE it uses the stored rotation. In any other case no icon is drawn.
                if (distToTarget < 10f || RelativePosition.INSIDE == vector.position) compass = true

                // render icon itself
                if (compass) {
                    // show icon rotated based on current direction
                    drawRotatedBitmap(icon!!, bearing, canvas, ScreenPoint(mapLoc[0], mapLoc[1]))
                } else if (compassAfter) {
                    val rotation = lds.g.c(12.toByte())
                    if (rotation != null) {
                        // show icon rotated by stored value
                        drawRotatedBitmap(icon!!, rotation.toFloat(), canvas, ScreenPoint(mapLoc[0], mapLoc[1]))
                    }
                }

                // if map is not actually in navigation state, show position cursor
                if (!mapContent.isNavigating) {
                    val mapCenter = lds.f
                    canvas.drawCircle(mapCenter.a, mapCenter.b, 3f, circlePaint)
                }
            }

            // navigation line from last location to the end of track
            val from = GpsInfoHelper.lastLocation
            val to = navigator.track.H.last()
            if (Prefs.navigationLineEnabled.i()) {
                // navigation line fill color
                val navigLineFillMain = if (Prefs.mapColorMode.shouldUseNightMode()) {
                    mapContent.scaleHelper.shadowOperations.thirdHandle as Paint
                } else {
                    mapContent.scaleHelper.pathOperations.thirdHandle as Paint
                }
                // The color is chosen on every frame, so a night-mode switch applies without
                // rebuilding.
                lazyRenderer.value.lineColor = navigLineFillMain.color

                // other line params
                lazyRenderer.value.setEndpoints(from, to, false)
                // init layer
                if (lazyRenderer.value.initialize()) {
                    // draw navigation line dynamically
                    lazyRenderer.value.drawContent(canvas, -1, -1)
                }
            }
        }
    }

    /**
     * Load arrow shape from settings and create its screen path and size.
     */
    fun updateTrackPath() {
        // clear previous settings
        layer = null
        trackPath = Path()
        val bb = GeoBoundsBuilder(ProjectionType.SCREEN)

        // get current configuration values
        val points = PrefsExpert.trackArrowShape.i().split("|").toTypedArray()
        val pointsSz = points.size
        val floatPointsSz = FloatArray(pointsSz)
        for (i in points.indices) {
            // parse value, accepting decimal comma and ignoring BOM
            val value = points[i]
                .takeIf { !it.isBlank() }
                ?.trim()
                ?.replace(",", ".", false)
                ?.replace("\ufeff", "", false)
                ?.toFloatOrNull()
            // Blank or unparsable entries become 0. Decimal commas and a BOM are accepted.
            floatPointsSz[i] = Utils.dpToPixels(value ?: 0f)
        }
        val xS = Prefs.arrowScale.x()

        // add coordinates for arrow
        trackPath!!.moveTo(floatPointsSz[0] * xS, floatPointsSz[1] * xS)
        bb.includePoint(floatPointsSz[0] * xS, floatPointsSz[1] * xS, true)
        var i = 2
        while (i < floatPointsSz.size) {
            trackPath!!.lineTo(floatPointsSz[i] * xS, floatPointsSz[i + 1] * xS)
            bb.includePoint(floatPointsSz[i] * xS, floatPointsSz[i + 1] * xS, true)
            i += 2
        }
        //  dynamically calculate map item area
        if (bb.isDirty) {
            val bounds = bb.toFloatRect()
            trackWidth = bounds.c - bounds.a
            trackHeight = bounds.b - bounds.d
        }
        if (layer != null) {
            layer!!.setTrackHeight(trackHeight)
            layer!!.setArrowShape(trackPath!!, trackWidth, trackHeight)
        }
    }

    /**
     * Called on destroy event.
     */
    public override fun onClear() {
        // This balances the registration done in init.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handler for event bus.
     *
     * @param m message with data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(m: EventMessage) {
        // The message content is not inspected; every EventMessage rebuilds the arrow shape.
        updateTrackPath()
    }

    /**
     * Initialize map item.
     *
     * @return `true` if initialized
     */
    public override fun initContent(): Boolean {
        if (ServiceHelpers.getBillingManager().isValid()) {
            if (layer != null) {
                if (layer!!.initialize()) {
                    // force rebuild of arrow path
                    lastPoint = null
                    return true
                }
            }
        }
        return false
    }

    /**
     * Draw content of current item.
     */
    override fun drawContent(canvas: Canvas, CURRENTLY_DRAWN: Int, ALL_ITEMS: Int) {
        try {
            // first check if map item does need re-layout
            if (mapContent.needsRelayout()) {
                // Re-layout runs before the initialized check so that re-initialization can make
                // this frame drawable.
                initialize()
            }
            if (!initialized) {
                return
            }

            // get map navigator if initialized
            var vector: VectorResult? = null
            val offTrack: Boolean
            if (!ServiceHelpers.getBillingManager().isValid()) {
                // Without a valid manager the item is reset and nothing is drawn.
                reset(true)
                return
            }
            val navigator = ServiceHelpers.getBillingManager().navigator
            var grp: Point? = null
            var obj: Location? = null
            if (navigator != null) {
                // access to track may be blocked at some cases
                synchronized(TrackNavigator.LOCK) {
                    // These four values are read under the same lock as the route points in
                    // drawTrack(), so they come from one consistent navigator state.
                    offTrack = navigator.isOffTrack
                    grp = navigator.targetPoint
                    obj = navigator.snappedLocation
                    vector = navigator.bestRoutePosition
                }
            } else offTrack = false

            // draw for specified part of map
            drawTrack(canvas, CURRENTLY_DRAWN, ALL_ITEMS, navigator, offTrack, grp, obj, vector)
        } catch (e: Exception) {
            // Any failure while drawing is logged and only this frame is skipped.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault)
                    .logError(Logger.buildTag(category, null), "drawItemOnTerrain($canvas, $CURRENTLY_DRAWN, $ALL_ITEMS)", e)
            }
        }
    }

    /**
     * Draw content of current item with current transform.
     */
    override fun drawWithTransform(canvas: Canvas, trans: MapTransform) {
    }

    override fun collectPointsImpl(PointsArray: ArrayList<Any>?, scaleCalculator: GeocacheIcons?, reason: RepaintReason) {}
}
