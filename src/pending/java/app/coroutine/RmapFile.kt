/*
 * Opens a raster map file, checks its text signature and format version, reads the tile size, an
 * optional color palette and a table of zoom levels, then parses an embedded text block holding
 * projection, datum and calibration points to build one MapConfig per zoom level. createZoomLevels
 * must run first: it opens dataFile, which readBytes, readBuffer and onInit all lock on. It also
 * fills zoomLevels2, which loadTile3 indexes to hand tile decoding to a PaletteTileDecoder.
 * Calibration points are rescaled from full-map pixels to each zoom level's pixel size before each
 * config is validated.
 */
package app.coroutine

import android.graphics.Bitmap
import android.graphics.Color
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.binary.ByteOrder2
import app.common.ResourceStrings
import app.crs2.CrsUtils
import app.error.DatabaseCorruptException
import app.geocache.util.LocusUtils
import app.io.StreamCloser
import app.map.FileMapSource
import app.map.MapConfigRecord
import app.map.MapHelper
import app.map4.CalibrationPoint
import app.maputils.MapUtilsHolder
import app.parse.ValueParser
import app.request.SynchronizedLazy
import app.support2.MapUtils
import tiles.TileContent
import tiles.TileRequest
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.core.MapConfig
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.StringReader

class RmapFile(
    file: File
) : FileMapSource(file, 100601) {

    /**
     * Assigned only in createZoomLevels; readBytes and onInit lock on it, so calling them before
     * that fails on the uninitialized property.
     */
    private lateinit var dataFile: RandomAccessFile
    /**
     * One decoder per zoom level in file order; the list index equals the zoomLevel value set in
     * each MapConfig.
     */
    private val zoomLevels2 = ArrayList<PaletteTileDecoder>()
    /**
     * Lazy holder whose initializer yields null.
     */
    @JvmField val cache: SynchronizedLazy = SynchronizedLazy { null }
    /**
     * ARGB colors built from the file palette; stays empty when the palette size is zero.
     */
    @JvmField var palette = IntArray(0)

    /**
     * Resized to one tile's width times height once the tile size has been validated.
     */
    @JvmField var pixels = IntArray(0)


    override val iconRes: Int
        get() = R.drawable.ic_custom_map_rmap

    /**
     * Read once at construction and returned unchanged by getScaleFactor.
     */
    private val scale: Float = MapHelper.getRasterScale()

    override fun getScaleFactor(): Float = scale

    override fun readZoomLevels(
        data: ArrayList<MapConfigRecord>,
        hd: ByteArrayReader
    ) {

    }

    /**
     * Throws DatabaseCorruptException or IOException on invalid structure; levels added before a
     * failing one remain in zoomLevels.
     */
    @Throws(DatabaseCorruptException::class, IOException::class)
    override fun createZoomLevels(
        zoomLevels: ArrayList<MapConfigRecord>,
        hi: ByteArrayWriter
    ) {
        // Opened read-only; every later read goes through readBytes on this handle.
        dataFile = RandomAccessFile(mapFile, "r")
        // The fixed header, palette and zoom table are all parsed from this single 5000-byte
        // window, read little-endian.
        val bb = readBuffer(0, 5000)
        // The buffer is sized to the signature's byte length, so exactly that many bytes are
        // compared, ignoring case.
        val fileHeader = ByteArray("CompeGPSRasterImage".toByteArray().size)
        bb.readUTF8EncodedStringSafely(fileHeader)
        if (!String(
                fileHeader,
                Charsets.UTF_8
            ).equals("CompeGPSRasterImage", ignoreCase = true)
        ) {
            throw DatabaseCorruptException("Invalid header, contain:$fileHeader, should contain: CompeGPSRasterImage")
        }

        // version
        when (val version = bb.readInt()) {
            // Version 5 has no extra fields and 9 is rejected as encrypted; any other version
            // carries two more ints, which are skipped.
            5 -> {}
            9 -> throw DatabaseCorruptException("Unsupported map file (encrypted)")
            else -> {
                bb.readInt()
                bb.readInt()
            }
        }

        // basic map properties
        val mapWidth = bb.readInt()
        // Height is stored negated; each zoom level's offsetY is negated the same way, so their
        // ratio below stays positive.
        val mapHeight = -bb.readInt()
        val mapBPP = bb.readInt()
        bb.readInt()

        // basic tile properties
        val tileWidth = bb.readInt()
        val tileHeight = bb.readInt()

        // read offset of map date in file
        val mapDataOffset = bb.readLong()

        // read palettes, if presented
        val palSize = bb.readInt()
        // Caps the palette at 4096 entries, that is at most 16384 bytes of four-byte records.
        if (palSize > 4096) {
            throw DatabaseCorruptException("RMAP format with palette size $palSize is not supported.")
        }
        if (palSize > 0) {
            val palette = bb.readBytes(palSize * 4)
            this.palette = IntArray(palSize)
            var m = 0
            for (k in 0 until palSize) {
                var r = 0
                var g = 0
                var b = 0
                var a = 0
                // For 8 bpp a record starts blue, green, red; for 24 bpp it starts red, green,
                // blue, and in both cases the fourth byte feeds alpha. Any other bpp leaves all
                // channels zero, giving transparent black entries.
                when (mapBPP) {
                    8 -> {
                        b = palette[m].toInt() and 0xFF
                        g = palette[m + 1].toInt() and 0xFF
                        r = palette[m + 2].toInt() and 0xFF
                        a = 255 - palette[m + 3].toInt() and 0xFF
                    }
                    24 -> {
                        r = palette[m].toInt() and 0xFF
                        g = palette[m + 1].toInt() and 0xFF
                        b = palette[m + 2].toInt() and 0xFF
                        a = 255 - palette[m + 3].toInt() and 0xFF
                    }
                }
                this.palette[k] = Color.argb(a, r, g, b)
                m += 4
            }
        }

        // init pixel array for bitmaps
        if (tileWidth <= 0 || tileHeight <= 0 ||
            tileWidth.toLong() * tileHeight.toLong() > Int.MAX_VALUE
        ) {
            throw DatabaseCorruptException(
                "Invalid tile size: $tileWidth x $tileHeight"
            )
        }
        pixels = IntArray(tileWidth * tileHeight)

        // read zoom levels
        val zlNumber = bb.readInt()
        // A negative count makes the loop below add nothing, which the empty-list check then
        // rejects.
        if (zlNumber > 100) {
            throw DatabaseCorruptException(ResourceStrings.getString(R.string.map_format_problem))
        }
        zoomLevels2.clear()
        var offset: Long
        for (i in 0 until zlNumber) {
            // read base data
            val z = PaletteTileDecoder(this@RmapFile)
            // read TOC index position
            offset = bb.readLong()
            // Only the index position is known here; offsets and column counts are read from that
            // position in the next pass.
            z.indexOffset = offset
            zoomLevels2.add(z)
        }

        // check data after import
        if (mapDataOffset <= 0 || mapDataOffset > mapFile.length() ||
            zoomLevels2.isEmpty()
        ) {
            throw DatabaseCorruptException(
                "Invalid data, mapDataOffset: $mapDataOffset, zoomLevels: "
                        + zoomLevels2.size
            )
        }

        // parse settings for every zoom level
        for (z in zoomLevels2) {
            // read offset and number of columns in every row
            val bbZoom = ByteArrayReader(
                z.reader.readBytes(16, z.indexOffset)
            )
            bbZoom.byteOrder = ByteOrder2.LITTLE_ENDIAN
            // Each zoom entry is 16 bytes: width as offsetX, negated height as offsetY, column
            // count, and one skipped int.
            z.offsetX = bbZoom.readInt()
            z.offsetY = -bbZoom.readInt()
            z.columns = bbZoom.readInt()
            // skip
            bbZoom.readInt()
        }

        // reading calibration info
        val textLen = readBuffer(mapDataOffset + 4, 4).readInt()
        // Rejects lengths that would run past the end of the file.
        if (textLen < 0 || mapDataOffset + 8 + textLen > mapFile.length()) {
            throw DatabaseCorruptException(
                "Invalid calibration data length: $textLen"
            )
        }
        val textBuffer = readBytes(
            textLen, mapDataOffset + 8
        )
        val reader =
            BufferedReader(StringReader(String(textBuffer, Charsets.UTF_8)))
        var inCalibrationInfo = false
        val calPoints = ArrayList<CalibrationPoint>()
        var coordinates = 1
        // init projection
        var proj: List<String>? = null
        var datum: String? = null
        var s: String
        while (true) {
            s = reader.readLine() ?: break
            // Lines are trimmed and lowercased, so keyword checks are case-insensitive and values
            // such as utm arrive in lowercase.
            s = s.trim { it <= ' ' }.lowercase()
            if (s.startsWith("version") || s.startsWith("vercompegps")
            ) {
                // ignored
            } else if (s.startsWith("projection")) {
                // substring(11) drops the ten-letter keyword plus one separator; for example
                // "projection=3,utm,33" gives ["3", "utm", "33"].
                proj = s.substring(11).split(',')
            } else if (s.startsWith("coordinates")) {
                // coordinates starts at 1, and only that value later triggers reprojection of the
                // calibration points; substring(12) skips the keyword and its separator.
                coordinates = ValueParser.parseIntOrDefault(
                    0, s.substring(12)
                )
            } else if (s.startsWith("datum")) {
                datum = s.substring(6)
            } else if (s.startsWith("bitmap") || s.startsWith("bitsperpixel") ||
                s.startsWith("bitmapwidth") || s.startsWith("bitmapheight")
            ) {
                // ignored
            } else if (s.startsWith("<calibration>")) {
                // A second calibration block replaces the first, with a warning logged when points
                // had already been collected.
                if (calPoints.isNotEmpty()) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        val logger: ILogger = Logger.logger ?: LoggerDefault
                        logger.logWarning(
                            Logger.getTag(category, null),
                            "  line with calibrations, but points are already loaded",
                            null
                        )
                    }
                }
                calPoints.clear()
                inCalibrationInfo = true
            } else if (s.startsWith("</calibration>")) {
                inCalibrationInfo = false
            } else if (inCalibrationInfo && s.startsWith("p") && s.length > 2) {
                val idx = s.indexOf("=")
                // Fields after "=" are split on commas: 0 is pixel x, 1 pixel y, 3 longitude, 4
                // latitude, and field 2 is not read. Fewer than five fields throws out of
                // createZoomLevels; a point with both longitude and latitude zero is dropped.
                val eqPos = s.substring(idx + 1).split(',')
                val x = ValueParser.parseFloatOrZero(eqPos[0])
                val y = ValueParser.parseFloatOrZero(eqPos[1])
                val lon = ValueParser.parseDoubleOrZero(eqPos[3])
                val lat = ValueParser.parseDoubleOrZero(eqPos[4])
                if (lat != 0.0 || lon != 0.0) {
                    calPoints.add(
                        CalibrationPoint(x.toDouble(), y.toDouble(), lon, lat)
                    )
                }
            } else if (s.startsWith("m")) {
                // ignored
            }
        }
        StreamCloser.closeQuietly(reader)
        // A projection, a datum and at least one calibration point are all required before a
        // projection string is built.
        if (proj == null || proj!!.isEmpty() ||
            datum == null || calPoints.size == 0
        ) {
            throw IOException(
                ("Invalid data, projs: " + proj + ", datum: " + datum
                        + ", calPoints: " + calPoints.size)
            )
        }
        // Converted once and reused by several projection cases below.
        val datumProj = MapUtils.datumToProj(datum)


        // try to create Proj4 based projection from data
        var proj4: String? = null
        // The first projection field selects the case; case 0 also compares that field against
        // named projections.
        when (val projType = ValueParser.parseIntOrDefault(0, proj!![0])) {
            0 -> {
                if (proj[0].equals("automatic", ignoreCase = true) ||
                    proj[0].equals(
                        "lat/long",
                        ignoreCase = true
                    )
                ) {
                    proj4 = CrsUtils.getWgs84ProjString()
                } else if (proj.size >= 3 && proj[1].equals("UTM", ignoreCase = true)) {
                    val zone = ValueParser.parseIntOrDefault(0, proj[2])
                    var south = false
                    if (proj.size >= 4) {
                        south = proj[3].equals("s", ignoreCase = true)
                    }
                    proj4 = MapUtils.getUtmProjection(zone, south)
                }
            }
            1 -> {
                proj4 = "+proj=longlat $datumProj"
            }
            2 -> proj4 = "+proj=merc +lon_0=0 +k=1 +x_0=0 +y_0=0 +ellps=WGS84 +datum=WGS84 +units=m +no_defs"
            3 -> {
                // Fields 2 to 6 are latitude origin, longitude origin, northing, easting and
                // scale; the builder receives easting before northing.
                if (proj[1].equals(
                        "Transversal Mercator", ignoreCase = true
                    )
                ) {
                    val latitudeOrigin =
                        ValueParser.parseDoubleOrZero(proj[2])
                    val longitudeOrigin =
                        ValueParser.parseDoubleOrZero(proj[3])
                    val northingOrigin =
                        ValueParser.parseDoubleOrZero(proj[4])
                    val eastingOrigin =
                        ValueParser.parseDoubleOrZero(proj[5])
                    val scale =
                        ValueParser.parseDoubleOrZero(proj[6])
                    proj4 = MapUtils.buildTransverseMercator(
                        latitudeOrigin, longitudeOrigin, scale,
                        eastingOrigin, northingOrigin, datumProj
                    )
                } else if (proj[1].equals("UTM", ignoreCase = true)) {
                    // create UTM based on zone
                    val zone = ValueParser.parseIntOrDefault(0, proj[2])
                    // This branch always builds a northern-hemisphere zone.
                    proj4 = MapUtils.getUtmProjection(zone, false)
                }
            }
            // Needs eight fields; with fewer, proj4 stays null and the unknown-projection error
            // below is thrown.
            4 -> if (proj.size >= 8) {
                proj4 = "+proj=lcc " + "+lat_1=" + proj[2] +
                        " +lat_2=" + proj[3] +
                        " +lat_0=" + proj[4] +
                        " +lon_0=" + proj[5] +
                        " +x_0=" + proj[6] +
                        " +y_0=" + proj[7] +
                        " " + MapUtils.datumToProj(datumProj) +
                        " +units=m +no_defs"
            }
            30 -> proj4 = "+proj=merc +lon_0=0 +k=1 +x_0=0 +y_0=0 +ellps=WGS84 +datum=WGS84 +units=m +no_defs"
            12 ->
                proj4 = "+proj=lcc +lat_1=46.8 +lat_0=46.8 +lon_0=0 +k_0=0.99987742 +x_0=600000 +y_0=2200000 +a=6378249.2 +b=6356515 +pm=paris +units=m +no_defs"
            8 -> proj4 = CrsUtils.getCrsDatabase().getDao()
                .getProjString(27571)
            9 -> proj4 = CrsUtils.getCrsDatabase().getDao()
                .getProjString(27572)
            184 -> proj4 = "+proj=tmerc +lat_0=0 +lon_0=15.80827777777778 +k=1 +x_0=1500000 +y_0=0 " +
                    MapUtils.datumToProj(datumProj) +
                    " +units=m +no_defs"
            6 -> proj4 = CrsUtils.getCrsDatabase().getDao()
                .getProjString(27700)
            14 -> proj4 = MapUtils.buildSwissProjection(datumProj)
        }
        // A type with no case, or a case whose inner conditions all fail, leaves proj4 null.
        if (proj4 == null) {
            throw DatabaseCorruptException("Unknown projection: $proj")
        }

        // transpose calibration points
        if (coordinates == 1) {
            LocusUtils.projectCalibrationPoints(
                calPoints, datumProj, proj4
            )
        }

        // init zoom levels
        for (idx in zoomLevels2.indices) {
            // get zoom level
            val zoomLevel = zoomLevels2[idx]
            // prepare map config
            val config = MapConfig()
            config.proj4 = proj4
            // The zoom level's pixel size serves as its extent, while the tile size fills the
            // resolution fields.
            config.xMax = zoomLevel.offsetX.toLong()
            config.yMax = zoomLevel.offsetY.toLong()
            config.xResolution = tileWidth.toFloat()
            config.yResolution = tileHeight.toFloat()
            config.zoomLevel = idx

            // recalculate calibration points from the main map dimension to zoom level dimension
            for (p in calPoints) {
                // A fresh copy per zoom level keeps the shared calPoints unchanged for the next
                // level.
                val calP = CalibrationPoint(p.x, p.y, p.lon, p.lat)

                // convert pixel x and y coordinate
                calP.x =
                    (zoomLevel.offsetX * 1f / mapWidth) * calP.x
                calP.y =
                    (zoomLevel.offsetY * 1f / mapHeight) * calP.y
                config.calibrationPoints.add(calP)
            }
            // A config that fails confirmLoad2 aborts loading with an IOException instead of
            // skipping that level.
            if (config.confirmLoad2()) {
                // add to zoom levels array
                zoomLevels.add(
                    MapConfigRecord(config).apply {
                        payload = config.getBoundsShape()
                    }
                )
            } else {
                throw IOException(
                    ("Invalid map config for: proj: " + proj4
                            + ", tile: " + tileWidth + ", " + tileHeight
                            + ", map: " + mapWidth + ", " + mapHeight
                            + ", calPoints: " + calPoints.size)
                )
            }
        }
    }

    /**
     * Seek and read happen under one lock, so concurrent tile reads cannot move the file pointer
     * between them. The read count is not checked, so bytes past the end of the file stay zero.
     */
    fun readBytes(
        len: Int, offset: Long
    ): ByteArray {
        val buffer = ByteArray(len)
        synchronized(dataFile) {
            dataFile.seek(offset)
            dataFile.read(buffer)
        }
        return buffer
    }

    fun readBuffer(
        offset: Long,
        length: Int
    ): ByteArrayReader {
        // Multi-byte values in this format are read little-endian.
        val buffer = ByteArrayReader(readBytes(length, offset))
        buffer.byteOrder = ByteOrder2.LITTLE_ENDIAN
        return buffer
    }

    override fun hasCache(): Boolean {
        return false
    }

    override fun onInit() {
        // Closes the shared file handle under the same lock that readBytes uses.
        synchronized(dataFile) {
            StreamCloser.closeQuietly(dataFile)
        }
    }

    override fun loadTile3(
        tileRequest: TileRequest
    ): TileContent {
        // Indexes zoomLevels2 with tileRequest.tileSize; any exception, such as an out-of-range
        // index or a read error, is logged and turned into an empty tile.
        return try {
            zoomLevels2[tileRequest.tileSize].readTile(tileRequest)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "loadRequestPrivate($tileRequest)", e)
            }
            MapUtilsHolder.createEmptyTile(tileRequest.tile)
        }
    }

}
