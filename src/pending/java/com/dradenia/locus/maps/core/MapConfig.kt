package com.dradenia.locus.maps.core

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.map.MapHelper
import app.ui.support.MapAppHelper
import app.map4.CalibrationPoint
import app.map4.MapViewport
import app.store3.RingGraph
import app.crs2.CrsUtils
import app.coordinate.ServiceHelpers
import app.util8.ObjectReader
import app.util8.ObjectWriter
import badge.util.CommonUtils
import serialization.SerializableObject
import org.locationtech.jts.geom.Polygon
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.GeometryFactory
import viewport.StreamCloser

/**
 * Configuration of a single calibrated map.
 *
 * @constructor Creates an empty configuration.
 */
class MapConfig : SerializableObject(), Comparable<Any> {

    companion object {
        // default zoom range we accept for an automatic zoom level detection
        @JvmField
        val ZOOM_RANGE = 8..39
    }

    /**
     * Initialized viewport.
     */
    lateinit var mapViewPort: MapViewport

    /**
     * Transformation of this map.
     */
    lateinit var transform: RingGraph

    // indicate whether calibration points must be projected
    //    into the map projection first
    @JvmField
    var projectPoints: Boolean = false

    // number of horizontal tiles
    private var tileCountX: Int = 0

    // number of vertical tiles
    private var tileCountY: Int = 0

    // X axis resolution
    @JvmField
    var xResolution: Float = 0f

    // Y axis resolution
    @JvmField
    var yResolution: Float = 0f

    // maximum X dimension (in map pixels)
    @JvmField
    var xMax: Long = 0

    // maximum Y dimension (in map pixels)
    @JvmField
    var yMax: Long = 0

    /**
     * Get visible state of this map.
     */
    @JvmField
    var visible: Boolean = true

    /** Public properties  */
    // map name
    @JvmField
    var name: String = ""

    /**
     * Get zoom level of this map.
     */
    @JvmField
    var zoomLevel: Int = -1

    // map proj string
    var proj4: String = ""

    // current map scale
    @JvmField
    var scale: Float = 1f

    /**
     * True while tiles are requested only inside the map (tile indexes 0 until the tile counts);
     * a tile layer clears it when the map wraps around the world.
     */
    @JvmField
    var limitToBounds: Boolean = true

    //tie points
    @JvmField
    val calibrationPoints: ArrayList<CalibrationPoint> = ArrayList()

    /**
     * Camera scale at which this configuration's zoom level is shown unscaled (the value
     * MapAppHelper gives for [zoomLevel]).
     */
    fun getScale(): Double = MapAppHelper.getResolutionForLevel(zoomLevel)

    /**
     * Compares with another map config.
     *
     * @return `true` if configurations have the same scale,
     * `false` otherwise.
     */
    fun isSameScale(other: MapConfig?): Boolean {
        return if (other == null) {
            false
        } else {
            // A null other never matches. Otherwise the scales match when the resolutions differ
            // by less than 0.1% of this map's resolution. For example, 2.0 against 2.0015 matches,
            // but 2.0 against 2.003 does not.
            Math.abs(resolution - other.resolution) < resolution / 1000.0
        }
    }

    /**
     * Needs a successful confirmLoad2(), because reading mapViewPort or transform before that
     * throws UninitializedPropertyAccessException.
     */
    fun getBoundsShape(): Polygon {
        // get all 4 corners
        val outerCooPoly = mapViewPort.getNumberedPoint(1)
        // Corners are read in the order 1, 2, 4, 3, and the polygon vertices follow that order.
        val outerCooPoly2 = mapViewPort.getNumberedPoint(2)
        val outerCooPoly3 = mapViewPort.getNumberedPoint(4)
        val outerCooPoly4 = mapViewPort.getNumberedPoint(3)
        // get all transformed corner values
        val doubles = RingGraph.transformPoints(
            transform, doubleArrayOf(
                outerCooPoly[0], outerCooPoly[1],
                outerCooPoly2[0], outerCooPoly2[1],
                outerCooPoly3[0], outerCooPoly3[1],
                outerCooPoly4[0], outerCooPoly4[1]
            )
        )
        // create polygon bounds
        val coord1 = Coordinate(doubles[0], doubles[1])
        val coord2 = Coordinate(doubles[2], doubles[3])
        val coord3 = Coordinate(doubles[4], doubles[5])
        val coord4 = Coordinate(doubles[6], doubles[7])
        // The ring holds five coordinates, and the fifth repeats the first so the outline is
        // closed.
        return GeometryFactory().createPolygon(
            arrayOf(
                coord1,
                coord2,
                coord3,
                coord4,
                // close the ring with the first corner
                Coordinate(doubles[0], doubles[1])
            )
        )
    }

    override fun compareTo(other: Any): Int {
        // An argument that is not a MapConfig throws ClassCastException. Only -1 or 0 is ever
        // returned.
        val otherConfig = other as MapConfig
        if (!isValid() || !otherConfig.isValid()) {
            return -1
        }
        // With equal proj4, only a base resolution of this map that is larger than the other's by
        // over 1% gives -1. For example, 10.0 against 9.8 gives 0.02 and so -1, while 9.8 against
        // 10.0 is negative and gives 0.
        return if (proj4 != otherConfig.proj4) {
            -1
        } else if ((baseResolution - otherConfig.baseResolution) / baseResolution > 0.01) {
            -1
        } else {
            0
        }
    }

    /**
     * Confirm that load process was all right.
     *
     * @return `true` if confirmed, `false` otherwise.
     */
    fun confirmLoad2(): Boolean {
        // check basic values
        if (xMax == 0L || yMax == 0L) {
            // Each failed check logs a warning when the default category allows it and returns
            // false. Anything already built, such as added calibration points or the viewport, is
            // kept.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.getTag(category, null),
                    "confirmLoad(), incorrect xMax/yMax values: $xMax, $yMax",
                    null
                )
            }
            return false
        }

        // check 3rd point
        if (calibrationPoints.size == 2) {
            // in this case we will use only 2 "real" points, and build
            // other two points artificially
            val pt1 = calibrationPoints[0]
            // Two points are treated as opposite corners, and the other two are made by swapping
            // coordinates. For example, (0, 0, 14.0, 50.0) and (1000, 800, 15.0, 49.0) add (1000,
            // 0, 15.0, 50.0) and (0, 800, 14.0, 49.0). The list then holds four points, so a later
            // call does not add more.
            val pt2 = calibrationPoints[1]

            // set new points
            val metrics = pt1.x
            val multiplier = pt2.x

            // build and set points
            calibrationPoints.add(
                CalibrationPoint(
                    multiplier, pt1.y, pt2.lon, pt1.lat
                )
            )
            calibrationPoints.add(
                CalibrationPoint(
                    metrics, pt2.y, pt1.lon, pt2.lat
                )
            )
        }

        // check default amount of calibration points
        if (calibrationPoints.size < 3) {
            // The two-point case has already grown to four, so only zero or one point fails here.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.getTag(category, null),
                    "confirmLoad(), insufficient number of calibration points",
                    null
                )
            }
            return false
        }

        // init viewport, if not already initialized
        if (!::mapViewPort.isInitialized) {
            // check if we have to project all coordinates into Proj4 or not
            val points = if (projectPoints) {
                // Lon/lat are converted from WGS84 into proj4 coordinates, while pixel x/y stay
                // unchanged. calibrationPoints itself keeps WGS84 values.
                val points = ArrayList<CalibrationPoint>()

                // get proper transformation
                val crsDatabase = ServiceHelpers.getPrefs()
                val srcProj = CrsUtils.getWgs84ProjString()
                val transform = crsDatabase.getCachedValue(
                    srcProj,
                    proj4
                )

                // process all points
                for (cp in calibrationPoints) {
                    val projCoords = transform.transformForwardPoint(cp.lon, cp.lat)
                    points.add(
                        CalibrationPoint(
                            cp.x, cp.y, projCoords[0], projCoords[1]
                        )
                    )
                }
                points
            } else {
                // The viewport gets a separate list, not calibrationPoints itself.
                ArrayList(calibrationPoints)
            }

            // initialize view port
            val viewPort = StreamCloser.createViewport(points, xMax, yMax)
            // A null viewport fails the load. Once set, the viewport is reused by later calls even
            // if the points change.
            if (viewPort == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.getTag(category, null),
                        "confirmLoad(), viewport not initialized",
                        null
                    )
                }
                return false
            }
            // set global port
            this.mapViewPort = viewPort
        }

        // prepare transform
        if (!CommonUtils.isProj4Defined(proj4)) {
            // When proj4 is undefined, transform stays uninitialized, so isValid() reports false.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.getTag(category, null),
                    "confirmLoad(), Proj.4 not defined",
                    null
                )
            }
            return false
        }
        // check transform mode and set correct source projection
        this.transform = RingGraph(this)

        // zoom level missing?
        if (this.zoomLevel == -1) {

            // initial variables
            var zoomLevelFinal = -1
            // Searches ZOOM_RANGE upward and stops at the first level where the area difference
            // grows, so the previous level wins. If every level improves, the last level of the
            // range is chosen. A NaN or infinite difference at the first level leaves zoomLevel at
            // -1.
            var diffFinal = java.lang.Double.MAX_VALUE

            // get all boundaries points
            val outerCooPoly = mapViewPort.getNumberedPoint(1)
            val outerCooPoly2 = mapViewPort.getNumberedPoint(5)
            val outerCooPoly3 = mapViewPort.getNumberedPoint(4)

            // get all transformed corner values
            val doubles = RingGraph.transformPoints(
                transform, doubleArrayOf(
                    outerCooPoly[0], outerCooPoly[1],
                    outerCooPoly2[0], outerCooPoly2[1],
                    outerCooPoly3[0], outerCooPoly3[1]
                )
            )

            // prepare sum for correct map area
            val mapXYmax = xMax * 1.0 * yMax

            // prepare global projection
            val globalTrans = ServiceHelpers.getPrefs().getCachedValue(
                CrsUtils.getWgs84ProjString(),
                MapHelper.getMapConfig(ZOOM_RANGE.first).proj4
            )

            // go through all possible zoom levels
            for (i in ZOOM_RANGE.first..ZOOM_RANGE.last) {
                // get configuration for this zoom level
                val mCfg = MapHelper.getMapConfig(i)

                // prepare transformation into this zoom level
                val localTrans = RingGraph(globalTrans, mCfg.mapViewPort)

                // try to transform map area from global projection
                val transCorners = RingGraph.transformCorners(
                    localTrans,
                    doubles
                )

                // calculate common area for this zoom level
                var mapAreaXYLocal = 0.0
                // Sums two box areas from consecutive corner pairs. For example, corners (0,0),
                // (100,50), (300,250) give 100*50 + 200*200 = 45000. The sum is compared with xMax
                // * yMax, which is computed in Double so large sizes do not overflow Long.
                mapAreaXYLocal += Math.abs(transCorners[0] - transCorners[2]
                ) * Math.abs(transCorners[1] - transCorners[3])
                mapAreaXYLocal += Math.abs(transCorners[2] - transCorners[4]
                ) * Math.abs(transCorners[3] - transCorners[5])

                // compute difference between areas
                val tmpDiff = Math.abs(mapXYmax - mapAreaXYLocal)

                // check difference against older one
                if (tmpDiff <= diffFinal) {
                    diffFinal = tmpDiff
                    zoomLevelFinal = i
                } else {
                    break
                }
            }
            this.zoomLevel = zoomLevelFinal
        }
        return true
    }

    /**
     * Clone this configuration with scale factor..
     */
    fun copyWithScale(scale: Float): MapConfig {
        // Pixel sizes, resolutions and calibration x/y are multiplied by scale, while lon/lat stay
        // the same. The scale compounds, so copying a map at 2.0 with 1.5 gives 3.0.
        val copy = MapConfig()
        copy.name = name
        copy.proj4 = proj4
        copy.xResolution = xResolution * scale
        copy.yResolution = yResolution * scale
        // Truncates toward zero, so 1001 * 0.5 gives 500.
        copy.xMax = (xMax * scale).toLong()
        copy.yMax = (yMax * scale).toLong()
        copy.zoomLevel = zoomLevel
        copy.projectPoints = projectPoints
        copy.scale = this.scale * scale
        for (tmpCp in calibrationPoints) {
            copy.calibrationPoints.add(
                CalibrationPoint(
                    tmpCp.x * scale,
                    tmpCp.y * scale,
                    tmpCp.lon,
                    tmpCp.lat
                )
            )
        }
        // The copy builds its own viewport and transform. The result is not checked, and a failed
        // confirm leaves isValid() false on the copy.
        copy.confirmLoad2()
        return copy
    }

    /**
     * Get base resolution of the map.
     *
     * @return base map resolution
     */
    val baseResolution: Double
        get() = (transform.baseResolution.value as Number).toDouble()

    /**
     * Get current map resolution.
     * @return current map resolution
     */
    val resolution: Double
        get() = baseResolution / this.scale

    /**
     * Version 1 adds the trailing projectPoints byte, which readObject skips for version 0 data.
     */
    override fun getVersion(): Int {
        return 1
    }

    /**
     * Get number of tiles along X axis.
     * @return number of tiles along X axis
     */
    fun getTilesCountX(): Int {
        // The count is cached on first use, and 0 means not yet computed. A partial tile rounds
        // up, so xMax 1000 with xResolution 256 gives 3 + 1 = 4. The cache is not reset when xMax
        // changes later.
        if (tileCountX == 0) {
            tileCountX = (xMax / xResolution).toInt()
            if (xMax % xResolution != 0f) {
                tileCountX++
            }
        }
        return tileCountX
    }

    /**
     * Get number of tiles along Y axis.
     * @return number of tiles along Y axis
     */
    fun getTilesCountY(): Int {
        // Same rounding as X. For example, yMax 512 with yResolution 256 gives exactly 2.
        if (tileCountY == 0) {
            tileCountY = (yMax / yResolution).toInt()
            if (yMax % yResolution != 0f) {
                tileCountY++
            }
        }
        return tileCountY
    }

    /**
     * Needs positive sizes, resolutions that are neither 0 nor Float.MAX_VALUE, a defined proj4,
     * and the viewport and transform built by confirmLoad2().
     */
    fun isValid(): Boolean {
        return if (xMax <= 0 || yMax <= 0) {
            false
        } else if (xResolution == 0f || yResolution == 0f) {
            false
        } else if (xResolution == java.lang.Float.MAX_VALUE || yResolution == java.lang.Float.MAX_VALUE) {
            false
        } else if (!CommonUtils.isProj4Defined(proj4)) {
            false
        } else if (!::mapViewPort.isInitialized) {
            false
        } else {
            if (!::transform.isInitialized) false else true
        }

    }

    /**
     * Field order must match writeObject exactly. The second string is read and discarded.
     */
    override fun readObject(version: Int, ois: ObjectReader) {
        name = ois.readString()
        ois.readString()

        xResolution = ois.readNumber().toFloat()
        yResolution = ois.readNumber().toFloat()
        xMax = ois.readNumber().toLong()
        yMax = ois.readNumber().toLong()

        zoomLevel = ois.readInt()
        proj4 = ois.readString()

        // read calibration points
        val countPt = ois.readInt()

        // Points are appended to any already in the list.
        for (i in 0 until countPt) {
            val x = ois.readDouble()
            val y = ois.readDouble()
            // lat is stored before lon, but the constructor takes lon first.
            val lat = ois.readDouble()
            val lon = ois.readDouble()
            val pt = CalibrationPoint(x, y, lon, lat)
            calibrationPoints.add(pt)
        }

        // Two placeholder strings written by writeObject are consumed here.
        ois.readString() // Unused
        ois.readString() // Unused

        // added in map version 1
        if (version >= 1) {
            // writeObject stores this as a byte of 1 or 0. Version 0 data leaves the current
            // value, which is false on a new config.
            projectPoints = ois.readBoolean()
        }
        // Confirms on load, deriving the viewport, the transform and, when stored as -1, the zoom
        // level.
        confirmLoad2()
    }

    override fun writeObject(oos: ObjectWriter) {
        oos.writeString(name)
        oos.writeString("")

        oos.writeNumber(xResolution)
        oos.writeNumber(yResolution)
        // xMax and yMax pass through Float, so sizes above 16,777,216 can lose precision when read
        // back.
        oos.writeNumber(xMax.toFloat())
        oos.writeNumber(yMax.toFloat())

        oos.writeInt(zoomLevel)
        oos.writeString(proj4)

        // write calibration points
        oos.writeInt(calibrationPoints.size)

        for (pt in calibrationPoints) {
            oos.writeDouble(pt.x)
            oos.writeDouble(pt.y)
            oos.writeDouble(pt.lat)
            oos.writeDouble(pt.lon)
        }

        // Unused
        oos.writeString("")
        // Unused
        oos.writeString("")

        // for version 1
        oos.writeByte(if (projectPoints) 1 else 0)
    }
}
