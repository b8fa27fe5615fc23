package app.geo

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

import app.request.PointBuffer

import app.bounds.CacheDirRequest

import java.io.InvalidObjectException
import java.util.ArrayList

import app.crs2.CrsUtils

import app.coordinate.ServiceHelpers

import locus.api.objects.extra.Location
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track

import org.locationtech.jts.geom.Polygon as ArrayType
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry as Geometry2
import org.locationtech.jts.geom.GeometryCollection
import org.locationtech.jts.geom.GeometryFactory
import org.locationtech.jts.geom.MultiPoint as LineGeometry
import org.locationtech.jts.geom.LineString as LineNode
import org.locationtech.jts.geom.MultiLineString as MultiPointGeometry
import org.locationtech.jts.geom.Point as MultiPolygonGeometry

import app.map.proj.ProjTransformer

import app.track.TrackStatsUpdater

import app.geo5.GeoBoundsBuilder
import app.geo5.ProjectionType

import geo.projection.GeometryUtils

import app.util8.ObjectReader

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Collection of geo-related utility functions.
 */
object GeoUtils {

    /** The object itself, for Java callers that reach it as a field. */
    @JvmField
    val instance: GeoUtils = this

    /**
     * Single-entry cache of the last CRS pair and its transformer; read and replaced only inside
     * the synchronized transformCrs.
     */
    private var lastTransform: PointBuffer? = null

    /**
     * Return precise value of polygon area.
     */
    @JvmStatic
    fun polygonArea(points: ArrayList<Location>): Double {
        // if we do not have a triangle or more, return
        if (points.size < 3) {
            // Fewer than three vertices enclose no area, so zero is returned without running the
            // projection.
            return 0.0
        }

        // init input coordinates
        val inPoints = DoubleArray(points.size * 2)
        for (i in points.indices) {
            // Interleaved as x, y pairs: longitude at even indexes, latitude at odd ones; the same
            // layout is split back below.
            inPoints[i * 2] = points[i].longitude
            inPoints[i * 2 + 1] = points[i].latitude
        }

        // transform to cylindrical equal-area projection
        val wgs84Proj4 = CrsUtils.getWgs84ProjString()
        // An equal-area projection in metres, so the planar shoelace sum below yields square
        // metres.
        val ceaProj4 = "+proj=cea +lon_0=0 +x_0=0 +y_0=0 +lat_ts=45 +ellps=WGS84 +datum=WGS84 +units=m +no_defs"
        val transform = ServiceHelpers.getPrefs().getCachedValue(wgs84Proj4, ceaProj4)
        val outPoints = ProjTransformer.transformPoint(transform, inPoints)

        // split output coordinates
        val outPointsX = DoubleArray(points.size)
        val outPointsY = DoubleArray(points.size)
        for (i in points.indices) {
            outPointsX[i] = outPoints[i * 2]
            outPointsY[i] = outPoints[i * 2 + 1]
        }

        // shoelace formula
        var result = 0f.toDouble()
        for (i in outPointsX.indices) {
            val x1 = outPointsX[i]
            val y1 = outPointsY[i]
            val x2 = when (i) {
                outPointsX.size - 1 -> outPointsX[0]
                else -> outPointsX[i + 1]
            }
            val y2 = when (i) {
                outPointsY.size - 1 -> outPointsY[0]
                else -> outPointsY[i + 1]
            }
            // The last vertex pairs with the first, so the ring needs no closing point; a repeated
            // closing point adds a zero term. Example: square (0,0),(10,0),(10,10),(0,10) sums
            // 0+100+100+0 = 200.
            result = x1 * y2 + result - y1 * x2
        }
        // Halving gives the area (100 for the square above); abs makes clockwise and
        // counter-clockwise rings give the same result.
        return abs(result / 2.0)
    }

    /**
     * Get LocusAPI geoData from given geometry.
     */
    @JvmStatic
    fun toGeoData(geom: Geometry2?): GeoData? {
        // check for empty geometry
        if (geom!!.numPoints == 0) {
            // An empty geometry is logged and gives null rather than an empty point or track.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "convertToGeoData($geom), empty geometry",
                    null
                )
            }
            return null
        }

        return when (geom) {
            // point
            is MultiPolygonGeometry, is LineGeometry -> {
                // Location takes latitude first, so y goes before x; only the geometry's single
                // coordinate is used.
                val p = Point("", Location(geom.coordinate.y, geom.coordinate.x))
                return p
            }

            // track
            is GeometryCollection, is LineNode, is MultiPointGeometry, is ArrayType -> {
                val tsu = TrackStatsUpdater(Track(), null)
                geom.coordinates.forEach {
                    // Each coordinate becomes one track point, in order, again with y as latitude.
                    tsu.addPoint3(Location(it.y, it.x), false)
                }
                return tsu.track
            }

            // unsupported type
            else -> {
                // Any other geometry type throws, so a null return only ever means empty input.
                throw InvalidObjectException("Unsupported geometry $geom")
            }
        }
    }

    /**
     * Creates polygon geometry from bounds.
     */
    fun boundsToGeometry(bbox: CacheDirRequest): ArrayType {

        // transform to points
        val lonMin = bbox.left
        val lonMax = bbox.right
        // Top and bottom may come in either order and are normalised here; longitudes are taken as
        // given.
        val latMin = min(bbox.bottom, bbox.top)
        val latMax = max(bbox.bottom, bbox.top)

        // if geometry crosses 0 deg meridian, add intermediate point
        val polyPoints = mutableListOf<Coordinate>()
        polyPoints.add(Coordinate(lonMin, latMax))
        // A box spanning longitude 0 gets an extra vertex on that meridian at top and bottom.
        // Example: left -10, right 20 gives 7 points instead of 5.
        if (lonMin < 0 && lonMax > 0) {
            polyPoints.add(Coordinate(0.0, latMax))
        }
        polyPoints.add(Coordinate(lonMax, latMax))
        polyPoints.add(Coordinate(lonMax, latMin))
        if (lonMin < 0 && lonMax > 0) {
            polyPoints.add(Coordinate(0.0, latMin))
        }
        polyPoints.add(Coordinate(lonMin, latMin))
        // Repeating the first corner closes the ring: top-left, top-right, bottom-right,
        // bottom-left, top-left.
        polyPoints.add(Coordinate(lonMin, latMax))

        // build geometry
        return GeometryFactory().createPolygon(polyPoints.toTypedArray())
    }

    /** Same as [getBoundingBox]. */
    @JvmStatic
    fun boundsOf(geom: Geometry2?): GeoBoundsBuilder? = getBoundingBox(geom)

    /**
     * Extract bounds BBox from given [Geometry2]. If geometry is not valid or empty,
     * null will be returned.
     */
    fun getBoundingBox(geom: Geometry2?): GeoBoundsBuilder? {
        // return if geometry is not valid
        val poly = geom?.envelope
        // A null geometry, a null envelope and an empty envelope all end in null.
        if (poly == null || poly.numPoints == 0) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "getBBox($geom), invalid geometry")
            }
            return null
        }

        // check for case when geometry is "point"
        val g = when (poly.numPoints) {
            1 -> {
                // A single-point envelope has no extent, so it is buffered by 300 m to give the
                // bounds a non-zero size.
                GeometryUtils.bufferByMeters(poly, 300.0, true)
            }
            else -> poly
        }

        // prepare envelope
        val gGeodesic = GeoBoundsBuilder(ProjectionType.SPHERICAL)
        g.coordinates.forEach {
            gGeodesic.includePoint(it.x, it.y, true)
        }
        return gGeodesic
    }

    /**
     * Read geometry.
     */
    @JvmStatic
    fun readGeometry2(r: ObjectReader): Geometry2? {
        return try {
            // Input is an int byte length followed by that many WKB bytes; any failure, including
            // a short read, is logged and yields null.
            GeometryUtils.readGeometryWKB2(r.readBytes(r.readInt()))
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "readGeometry($r)", e)
            }
            null
        }
    }

    /**
     * Transform geometry from source SRID to destination SRID.
     *
     * @param geom      original geometry
     * @param sourceSrid    original SRID
     * @param targetSrid    new SRID
     * @param copy      if `false`, operation is performed on the copy of given geometry,
     * otherwise geometry itself is transformed
     * @return          projected geometry in a new SRID
     */
    @Synchronized
    fun transformBySrid(
        geom: Geometry2,
        sourceSrid: Int,
        targetSrid: Int,
        copy: Boolean
    ): Geometry2 {

        // get "from" and "to" CRS definitions
        val fromDef = CrsUtils.getCrsDatabase()
            .getDao()
            .getDefinition(sourceSrid)
        val toDef = CrsUtils.getCrsDatabase()
            .getDao()
            .getDefinition(targetSrid)

        // Both methods lock the same object, so this nested call re-enters the lock it already
        // holds.
        return transformCrs(geom, fromDef, toDef, copy)
    }

    /**
     * Transforms given [geom] from [fromCrs] to [toCrs].
     *
     * BE CAREFUL: this method assumes on a specific method [Geometry2.coordinates]
     * behavior where only references are returned. If geometry does not return references it's
     * not possible to keep consistency and duplicates of points will be returned.
     *
     * @param geom original geometry
     * @param fromCrs coordinates "from" CRS
     * @param toCrs coordinates "to" CRS
     * @param copy if `false`, the geometry is copied before transformation, otherwise
     * geometry itself is transformed
     */
    @Synchronized
    fun transformCrs(
        geom: Geometry2,
        fromCrs: String,
        toCrs: String,
        copy: Boolean
    ): Geometry2 {

        // back immediately if CRS is the same
        if (fromCrs == toCrs) {
            // Same CRS strings return the very same instance, even when copy is false and a copy
            // was asked for.
            return geom
        }

        // create a copy of original geometry
        var mGeom = geom
        if (!copy) {
            // The flag reads inverted: a copy is made only when copy is false; with true the
            // caller's geometry is changed.
            mGeom = mGeom.copy()
        }

        // init input coordinates
        val cc = mGeom.coordinates
        val inPoints = DoubleArray(cc.size * 2)
        cc.forEachIndexed { index, coor ->
            inPoints[index * 2] = coor.x
            inPoints[index * 2 + 1] = coor.y
        }

        // get transformer
        var transform: ProjTransformer? = null
        val temp = lastTransform
        if (temp != null) {
            // Reuse needs both CRS strings to match exactly; any other pair fetches a transformer
            // and replaces the cached one.
            if (temp.source == fromCrs && temp.target == toCrs) {
                transform = temp.transform
            }
        }
        if (transform == null) {
            transform = ServiceHelpers.getPrefs().getCachedValue(fromCrs, toCrs)
            lastTransform = PointBuffer(fromCrs, toCrs, transform)
        }

        // transform input coordinates into output ones
        val outPoints = ProjTransformer.transformPoint(transform, inPoints)

        // process results
        cc.forEachIndexed { index, coor ->
            coor.x = outPoints[index * 2]
            // Results are written back into the coordinate objects returned above, which changes
            // mGeom itself.
            coor.y = outPoints[index * 2 + 1]
        }

        return mGeom
    }
}
