package app.map.points

import actions.SnapAction
import app.autozoom.MapViewListener
import org.locationtech.jts.operation.buffer.BufferOp
import org.locationtech.jts.operation.distance.DistanceOp
import org.locationtech.jts.geom.Polygon as ArrayType
import org.locationtech.jts.geom.GeometryCollection as ComposedType
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry as Geometry2
import app.map.view.MapContent
import app.reflect.ReflectedMethod
import app.request.VoidValue
import app.store.ui2.CallbackAction
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import java.util.Arrays

/**
 * Finds the geometry nearest to a reference geometry. A point hit within half of baseSize always
 * outranks a line or polygon match.
 */
class SnapFinder {

    // map view to get all data
    @JvmField
    var mapView: Any? = null
    /**
     * Holds the callback for the general search and the buffered polygon for the nearest search.
     * findNearest() casts it to Geometry2, so it needs the second constructor.
     */
    private var target: Any

    // current search parameters
    lateinit var geometry: Geometry2
    /**
     * Holds a DrawMode during the nearest search and a ReflectedMethod for the general search.
     * refresh() casts it to ReflectedMethod.
     */
    var snapSender: Any? = DrawMode.NO

    private var baseSize: Double = 0.0
    /**
     * MAX_VALUE means no candidate has been accepted yet, and isValid() relies on this. The
     * general constructor stores the camera zoom here instead.
     */
    private var minDist: Double = Double.MAX_VALUE
    var bestCoords: Any? = null

    /**
     * Constructor for general search.
     */
    constructor(mapView: MapContent, callback: CallbackAction) {
        this.mapView = mapView
        this.target = callback

        // map listener
        val mapViewListener = MapViewListener(this)
        bestCoords = mapViewListener
        // Viewport geometry, its area and the zoom are the baselines that refresh() compares
        // against.
        geometry = mapView.visibleArea.getBbox()
        baseSize = geometry.area
        minDist = mapView.getZoomLevel().toDouble()
        mapView.addListener(mapViewListener)
        this.snapSender = ReflectedMethod(500L, SnapAction(this, 14))
    }

    /**
     * Constructor for finding nearest geometry to the given geometry.
     */
    constructor(geometry: Geometry2, baseSize: Double) {
        this.geometry = geometry
        this.baseSize = baseSize
        this.minDist = Double.MAX_VALUE
        this.snapSender = DrawMode.NO
        val bufferOp = BufferOp(geometry)
        bufferOp.setEndCapStyle(2)
        // prepare cached polygon
        target = bufferOp.getResultGeometry(baseSize)
    }

    /**
     * Find nearest geometry in given collection.
     */
    fun findNearest(g2: Geometry2?) {
        // Reference geometry that every candidate is measured from.
        val localGeo1 = geometry
        // basic checks
        if (g2 == null || g2.numPoints == 0) {
            // Null or empty geometries leave the current best result unchanged.
            return
        }

        // geometry is a composed type, explore it deeper
        if (g2 is ComposedType) {
            // Each member competes for the same minimum as a standalone geometry.
            val geometries = Array(g2.numGeometries) { g2.getGeometryN(it) }
            for (i in geometries.indices) {
                findNearest(geometries[i])
            }
            return
        }
        // in case that this geometry contains more data, explore it
        if (g2 is ArrayType) {
            // The shell and then each hole are measured as separate geometries.
            val holes = Array(g2.numInteriorRing) { g2.getInteriorRingN(it) }
            // check parent geometry first
            findNearest(g2.exteriorRing)
            for (i in holes.indices) {
                findNearest(holes[i])
            }
            return
        }

        // only geometries that intersect the target area are checked
        if ((this.target as Geometry2).intersects(g2)) {
            // get coordinates of the geometry
            val coords = g2.coordinates

            // get stroke polygon and calculate distance between origin point and this polygon
            val strokePolygon = GeometryConverter.factory.createMultiPointFromCoords(coords)

            // Measures the distance to the candidate's vertices, not to
            // the candidate itself.
            val op = DistanceOp(localGeo1, strokePolygon)
            val newDistance = op.distance()
            // Point-snap threshold. For example, baseSize 20 accepts a point hit below distance
            // 10.
            val maxDistance = baseSize * 0.5
            val snapSender = snapSender as DrawMode
            // we touch point, prefer it before line or polygon
            if (newDistance < maxDistance) {
                // check if we really need to proceed further, or cancel immediately
                if (snapSender != DrawMode.POINT ||
                    newDistance < minDist) {
                    this.snapSender = DrawMode.POINT
                    minDist = newDistance
                    bestCoords = op.closestPoints()
                    // From here mapView holds the matched geometry, which isValid() requires to be
                    // non-null.
                    mapView = g2
                }
                // keep original geometry
                return
            }

            // under this point we accept line or polygon state (lowest priority)
            if (snapSender != DrawMode.POINT) {
                // Measures the distance to the geometry itself, not to the polygon built from its
                // coordinates.
                val op = DistanceOp(localGeo1, g2)
                val largerDist = op.distance()
                if (largerDist < minDist) {
                    this.snapSender = DrawMode.LINE
                    minDist = largerDist
                    bestCoords = op.closestPoints()
                    mapView = g2
                }
            }
        }
    }

    /**
     * Check if finder finds any geometry to snap to.
     * @return _true_ if there is some geometry to snap _false_ otherwise
     */
    fun isValid(): Boolean = when {
        minDist == Double.MAX_VALUE -> {
            false
        }
        // closestPoints() is expected to give exactly one coordinate on each geometry.
        bestCoords == null ||
                (bestCoords as Array<Coordinate>).size != 2 -> {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "isValid(), invalid coordinates:" +
                        Arrays.toString((bestCoords as Array<Coordinate>?)),
                    null
                )
            }
            false
        }
        mapView == null -> {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "isValid(), invalid geometries,"
                        + " geom01:" + geometry
                        + ", geom02:" + (mapView as Geometry2?),
                    null
                )
            }
            false
        }
        else -> true
    }

    companion object {

        /**
         * Refresh finder if necessary. Sends a refresh request if the underlying
         * data changed significantly.
         */
        @JvmStatic
        fun refresh(finder: SnapFinder) {
            // Works only for a finder built with the general constructor, otherwise this cast
            // fails.
            val map = finder.mapView as MapContent

            // check if it is necessary to refresh data according to changes in the map
            val currRect = map.visibleArea.getBbox()
            val currBase = currRect.area
            // Area ratio to the baseline. For example, 1.2 when the viewport area grew by 20 %.
            var diff = currBase / finder.baseSize

            // check size of intersection with original bounds
            val intersection = if (GeometryUtils.areValidForIntersection(currRect, finder.geometry)) {
                currRect.intersection(finder.geometry)
            } else {
                null
            }
            // Share of the current viewport still covered by the previous geometry. It is 0 when
            // the pair can't be intersected.
            val diffFinder = (intersection?.area ?: 0.0) / currBase

            // check if there wasn't some the big zoom change and then refresh from current
            // target values
            val currZoom = map.getZoomLevel().toDouble()
            // Zoom ratio. For example, zoom 12 to 14 gives about 1.17, which is inside the band.
            val diffSeek = currZoom / finder.minDist

            // && binds tighter than ||. Refresh is skipped if the viewport is still inside the old
            // one and the zoom ratio is within 0.75 to about 1.33. It is also skipped if the area
            // ratio and overlap are both within that band.
            if (finder.geometry.contains(currRect) &&
                diffSeek <= 1.3333333730697632 &&
                0.75 <= diffSeek ||
                diff <= 1.3333333730697632 &&
                0.75 <= diff &&
                diffFinder <= 1.3333333730697632 &&
                0.75 <= diffFinder) {
                // good enough, no need to change
                return
            }

            val timeStart = System.currentTimeMillis()

            // Baselines move to the current view before sending, so the next refresh compares
            // against it.
            finder.geometry = currRect
            finder.baseSize = currBase
            finder.minDist = currZoom

            // real refresh
            (finder.snapSender as ReflectedMethod<VoidValue>).send(VoidValue.INSTANCE)
        }
    }
}
