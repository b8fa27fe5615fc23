package com.dradenia.locus.maps.services.wmts.objects

import app.crs2.CrsUtils
import app.crs2.LengthUnit
import app.map4.CalibrationPoint
import app.parse.ValueParser
import app.sensor.listener.XmlStreamReader
import app.ui.delegate.MultiRoleDelegate
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.core.MapConfig
import mapdata.MapDefinition
import org.locationtech.jts.geom.Coordinate
import tiles.TileMatrixDef

/**
 * Reads a TileMatrixSet element of WMTS Contents into a [WmtsTileMatrixSet].
 */
internal object WmtsTileMatrixSetReader {

    /**
     * Reads the children of a TileMatrixSet element of WMTS Contents: identifier, the EPSG code of
     * SupportedCRS and the tile matrices (MultiRoleDelegate kind 3 reads each TileMatrix; only
     * complete ones are kept). The matrices are kept from the largest scale denominator down, so
     * in rising zoom, each with the map configuration of its tile grid (generateMapConfigs).
     */
    fun read(set: WmtsTileMatrixSet, reader: XmlStreamReader) {
        val matrices = ArrayList<Pair<MapDefinition, Coordinate>>()
        reader.forEachChildNamed("TileMatrixSet") { r, tag ->
            if ("Identifier".equals(tag, ignoreCase = true)) {
                set.identifier = r.readText()
            } else if ("SupportedCRS".equals(tag, ignoreCase = true)) {
                // "urn:ogc:def:crs:EPSG::3857" and "EPSG:3857" both give 3857
                set.srid = ValueParser.toIntOrDefault(0, r.readText().substringAfterLast(':'))
            } else if ("TileMatrix".equals(tag, ignoreCase = true)) {
                val parsed = TileMatrixDef()
                r.forEachChildWith(MultiRoleDelegate(parsed, 3))
                val matrix = MapDefinition()
                matrix.path = parsed.identifier
                matrix.scale = parsed.scaleDenominator
                matrix.width = parsed.tileWidth
                matrix.height = parsed.tileHeight
                matrix.startTime = parsed.matrixWidth
                matrix.endTime = parsed.matrixHeight
                if (matrix.isValid()) {
                    matrices.add(Pair(matrix, parsed.topLeftCorner))
                }
            }
        }
        matrices.sortByDescending { it.first.scale }
        matrices.forEach { set.tileMatrices.add(it.first) }
        generateMapConfigs(set, matrices)
    }

    /**
     * Gives each matrix the map configuration of its grid: the four corners of the whole matrix
     * in pixels tied to their coordinates in the CRS of the set, at 0.28 mm per pixel. Without a
     * projection for the CRS no matrix gets one and srid becomes 0.
     */
    private fun generateMapConfigs(set: WmtsTileMatrixSet, matrices: List<Pair<MapDefinition, Coordinate>>) {
        val crsDef = CrsUtils.getCrsDatabase().getDao().getProjString(set.srid)
        if (crsDef.isNullOrEmpty()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, "WmtsTileMatrixSet"),
                        "parse(), no valid definition found for CRS: ${set.srid}, set: ${set.identifier}",
                        null)
            }
            set.srid = 0
            return
        }

        // a CRS with northing first writes the top left corner as (y, x)
        val meta = CrsUtils.getCrsMeta2(set.srid)
        val axisInverted = meta?.isAxisInverted == true
        // WMTS 1.0.0 6.1: pixel span = scale denominator * 0.28 mm / metres per CRS unit; a
        // degree is 2 * PI * 6378137 / 360 m
        val metersPerUnit = if (meta?.linearUnit == LengthUnit.DEGREE) 111319.49079327357 else 1.0
        for ((i, item) in matrices.withIndex()) {
            val matrix = item.first
            val corner = item.second
            val originX = if (axisInverted) corner.y else corner.x
            val originY = if (axisInverted) corner.x else corner.y
            val resolution = matrix.scale * 0.00028 / metersPerUnit
            val maxX = matrix.width * resolution * matrix.startTime + originX
            val minY = originY - matrix.endTime * (matrix.height * resolution)
            val pixelWidth = matrix.startTime * matrix.width
            val pixelHeight = matrix.endTime * matrix.height

            val config = MapConfig()
            config.name = matrix.path
            config.proj4 = crsDef
            config.xResolution = matrix.width.toFloat()
            config.yResolution = matrix.height.toFloat()
            config.xMax = pixelWidth
            config.yMax = pixelHeight
            config.calibrationPoints.add(CalibrationPoint(0.0, 0.0, originX, originY))
            config.calibrationPoints.add(CalibrationPoint(0.0, pixelHeight.toDouble(), originX, minY))
            config.calibrationPoints.add(CalibrationPoint(pixelWidth.toDouble(), 0.0, maxX, originY))
            config.calibrationPoints.add(CalibrationPoint(pixelWidth.toDouble(), pixelHeight.toDouble(), maxX, minY))
            if (config.confirmLoad2()) {
                matrix.config = config
            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.buildTag(category, "WmtsTileMatrixSet"),
                            "generateMapConfig($crsDef, $i), problem with generating MapConfig object",
                            null)
                }
            }
        }
    }
}
