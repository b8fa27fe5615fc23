package app.terrain

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import app.archive2.Compression
import app.archive2.CompressionType
import app.autozoom.PaintCache
import app.common.AppFormatter
import app.location3.FileUtils
import app.ui.Utils
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.util9.AppUtils
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.utils.Native
import locus.api.objects.extra.Location
import java.io.File
import java.io.IOException

/**
 * Base class for drawing shade and coloring tiles.
 *
 * @param isDark flag if we're using dark or white theme, affects light source.
 * @param zoom zoom level of map.
 * @param baseWidth base width of drawn tile.
 * @param baseHeight base height of drawn tile.
 * @param border width of tile border.
 */
abstract class ShadeTile(
    val isDark: Boolean,
    val zoom: Int,
    protected val baseWidth: Int,
    protected val baseHeight: Int,
    protected val border: Int
) {

    /**
     * Current scale (resolution/accuracy) to use for current zoom level.
     */
    var scale = 0

    /**
     * Base number of steps for DEM grid.
     */
    protected var step = 0

    /**
     * Width of tile to draw.
     */
    var tileWidth = 0

    /**
     * Height of tile to draw.
     */
    var tileHeight = 0

    /**
     * Total width of tile grid.
     */
    protected var gridWidth = 0

    /**
     * Total height of tile grid.
     */
    protected var gridHeight = 0

    /**
     * Array of points for Digital Elevation Model.
     */
    protected lateinit var locs: Array<Location>

    /**
     * Array of altitude parameters from [locs]
     */
    protected lateinit var locsAlt: DoubleArray

    /**
     * DEM tile to prepare.
     */
    protected lateinit var demResult: DoubleArray

    /**
     * Bitmap to draw tile.
     */
    protected lateinit var bitmap: Bitmap

    /**
     * Bitmap pixels.
     */
    protected lateinit var bitmapPixels: IntArray

    /**
     * Angle of current light source.
     */
    var lightAngle = 0.0

    /**
     * Directory for cache files.
     */
    protected var cacheFile: File? = null

    /**
     * Flag indicating if elevation data are prepared and correctly read.
     */
    protected var done = false

    /**
     * Lock object.
     */
    val lock = Any()

    /**
     * Must run before prepare() and draw(), which use the lateinit arrays set here. For example,
     * with base 256x256 at zoom 15: scale 1, step 256/4/1 = 64, a 67x67 grid of 4489 locations,
     * and a 256x256 bitmap.
     */
    open fun allocate() {
        // prepare scales
        scale = if (zoom <= 23) 1 else 2
        step = Math.min(
            baseWidth,
            baseHeight
        ) / (if (zoom <= 20) 4 else 8) / scale
        tileWidth = baseWidth / scale
        tileHeight = baseHeight / scale
        // The grid is step + 3 points per side: points 1..step+1 span the tile edges, and one
        // extra point on each side lies one step outside.
        gridWidth = step + 3
        gridHeight = step + 3

        // allocate grid of points
        val tmpLocationSize = gridWidth * gridHeight
        val tmpLocationList = mutableListOf<Location>()
        for (i in 0 until tmpLocationSize) {
            tmpLocationList.add(Location())
        }
        locs = tmpLocationList.toTypedArray()

        // allocate rest of objects
        locsAlt = DoubleArray(tmpLocationSize)
        // This has the same size as the bitmap plus border cells on every side, e.g. 258x258 for a
        // 256 tile with border 1.
        demResult = DoubleArray(
            (tileHeight + 2 * border) * (tileWidth + 2 * border)
        )

        // create bitmap
        bitmap = Bitmap.createBitmap(
            tileWidth, tileHeight, Bitmap.Config.ARGB_8888
        )
        // Holds only the visible tileWidth x tileHeight pixels. At scale 2 this is half the base
        // size, and draw() stretches it back.
        bitmapPixels = IntArray(tileWidth * tileHeight)

        // set cache file
        cacheFile = cacheFileFor(zoom)
    }


    /**
     * Prepare shade for defined boundaries and params.
     *
     * @param tlLon top left longitude.
     * @param tlLat top left latitude.
     * @param trLon top right longitude.
     * @param trLat top right latitude.
     * @param blLon bottom left longitude.
     * @param blLat bottom left latitude.
     * @param brLon bottom right longitude.
     * @param brLat bottom right latitude.
     */
    fun prepare(
        tlLon: Double,
        tlLat: Double,
        trLon: Double,
        trLat: Double,
        blLon: Double,
        blLat: Double,
        brLon: Double,
        brLat: Double
    ) {
        // Cleared first, so any early return leaves draw() doing nothing instead of showing stale
        // pixels.
        done = false

        var trLonTmp = trLon
        var brLonTmp = brLon
        // Handles the right edge crossing 180 degrees. For example, a left edge of 179 and a right
        // edge of -179 becomes 181, which keeps the interpolation continuous.
        if (trLonTmp < tlLon) {
            trLonTmp += 360.0
            brLonTmp += 360.0
        }

        // check cache file for this tile
        var cFile: File? = null
        cacheFile?.let { cacheDir ->
            val hash = ((tlLon + brLonTmp) / 2 * 1E6 + (tlLat + brLat) / 2 * 1E4)
            // Negative hashes are negated and scaled by 10, so the name carries no minus sign.
            val hashStr = AppFormatter.formatDecimal(0, if (hash > 0) hash else -10 * hash)

            // build cache file
            val cacheFileName = StringBuilder().apply {
                // Name is hash, zoom, width and height, with no separators between the last three.
                // For example, zoom 15 at 256x256 gives "<hash>_15256256_L".
                append(hashStr).append("_")
                append(zoom)
                append(tileWidth)
                append(tileHeight)
                append("_")
                append(if (isDark) "D" else "L")
            }.toString()
            cFile = File(
                cacheDir, cacheFileName
            )

            // check if cache file exists
            cFile?.let { cFile ->
                if (FileUtils.safeExists(cFile)) {
                    try {
                        val oIs = ObjectReader(
                            Compression.inflate(FileUtils.readBytes(cFile, -1), CompressionType.DEFLATE)
                        )
                        // Cache layout: a leading int 1, then one ARGB int per pixel. A file with
                        // any other marker is deleted and the tile is recomputed.
                        if (oIs.readInt() == 1) {
                            bitmapPixels.fill(Color.RED)
                            for (i in 0 until bitmapPixels.size) {
                                bitmapPixels[i] = oIs.readInt()
                            }
                            done = true
                            // A cache hit skips the grid, elevation and native steps entirely.
                            return
                        } else {
                            FileUtils.deleteQuietly(cFile, true)
                        }
                    } catch (e: IOException) {
                        // After a failed read, the error is logged and the tile is computed from
                        // scratch.
                        if (LogCategory.MAP.minPriority.value <= 6) {
                            (Logger.logger ?: LoggerDefault).logError(
                                Logger.getTag(LogCategory.MAP, null),
                                "loadShadeFromCache($cFile)", e
                            )
                        }
                    }
                }
            }
        }

        // prepare lat/long points
        var k = 0
        // Each point is bilinearly interpolated from the four corners. Index 0 gives dist -1/step,
        // which is one step outside the top or left edge.
        for (i in 0 until gridHeight) {
            val distLat = (i - 1) * 1.0 / step
            val leftLat = tlLat - (tlLat - blLat) * distLat
            val rightLat = trLat - (trLat - brLat) * distLat
            for (j in 0 until gridWidth) {
                val distLon = (j - 1) * 1.0 / step
                val lon1 = Utils.scaleValue(trLonTmp, tlLon, distLon, tlLon)
                val lon2 = Utils.scaleValue(brLonTmp, blLon, distLon, blLon)

                // get target GPS location
                val tmpLat: Double = leftLat * (1 - distLon) + rightLat * distLon
                val tmpLon: Double = lon1 * (1 - distLat) + lon2 * distLat

                // set longitude and latitude, clear previous altitude
                locs[k].apply {
                    A(tmpLon)
                    z(tmpLat)
                    l(null)
                }
                k++
            }
        }

        // elevations are not downloaded
        if (AppUtils.formatLocationList(locs) != null) {
            if (LogCategory.MAP.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(LogCategory.MAP, null),
                    "shadeTilePrepare(), missing altitude data", null
                )
            }
            return
        }

        // prepare altitude data
        for (iLat in 0 until gridHeight) {
            for (iLon in 0 until gridWidth) {
                // This is the same row-major order used when filling locs above.
                val index = gridWidth * iLat + iLon
                val GPSSegment = locs[index]
                val alt = GPSSegment.b(10.toByte())
                if (alt == null) {
                    if (LogCategory.MAP.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(
                            Logger.getTag(LogCategory.MAP, null),
                            "shadeTilePrepare(), missing altitude data, should not happen here!", null
                        )
                    }
                    // A single missing altitude abandons the whole tile.
                    return
                }
                locsAlt[index] = alt
            }
        }

        // prepare native data
        if (Native.prepareShaderData(
                0, locsAlt, gridWidth, gridHeight, demResult,
                tileWidth, tileHeight, border, lightAngle
            ) == 1
        ) {
            // prepare pixel color for render
            bitmapPixels.fill(Color.RED)
            val results = computeShades(lightAngle, demResult)
            for (i in bitmapPixels.indices) {
                // Maps a bitmap pixel into the bordered DEM array. For example, with width 256 and
                // border 1, i = 257 gives x 1, y 1 and index 2 + 2 * 258 = 518.
                val y = i / tileWidth
                val x = i % tileWidth
                val value = results[(border + x) + (y + border) * (tileWidth + 2 * border)]
                // Double.MIN_VALUE marks cells with no computed value, and these are drawn
                // transparent.
                if (value == Double.MIN_VALUE) {
                    bitmapPixels[i] = Color.TRANSPARENT
                } else {
                    bitmapPixels[i] = toColor(value)
                }
            }

            // save to cache only with success calculation (not to cache bad data)
            cFile?.let { cFile ->
                val oo = ObjectWriter()
                // Written in the same layout the reader checks, and only after a successful native
                // run.
                oo.writeInt(1)
                for (i in bitmapPixels) {
                    oo.writeInt(i)
                }
                FileUtils.saveBytes(
                    Compression.deflate(oo.toByteArray()), cFile, false
                )
            }

            // mark calculations done
            done = true
        } else {
            if (LogCategory.MAP.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(LogCategory.MAP, null),
                    "shadeTilePrepare(), problem in native", null
                )
            }
        }
    }

    /**
     * Draw tile in [canvas].
     */
    fun draw(canvas: Canvas) {
        // if tile wasn't properly prepared, do nothing
        if (!done) {
            if (LogCategory.MAP.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(LogCategory.MAP, null),
                    "shadeTileDraw($canvas), invalid state, done: $done", null
                )
            }
            return
        }

        // draw
        bitmap.setPixels(bitmapPixels, 0, tileWidth, 0, 0, tileWidth, tileHeight)
        val matrix = Matrix().apply {
            setScale(scale.toFloat(), scale.toFloat(), 0.0F, 0.0F)
        }
        paint.getImagePaint()
        canvas.drawBitmap(bitmap, matrix, paint.imagePaint)
    }

    /**
     * Compute shades on tile.
     *
     * @param lightAngle light source angle.
     * @param demValues DEM for current tile.
     * @return array of computed "intensity" depending on
     * used algorithm.
     */
    protected abstract fun computeShades(lightAngle: Double, demValues: DoubleArray): DoubleArray

    /**
     * Transform computed value in [computeShades] to color.
     *
     * @param value some value.
     * @return transformed color.
     */
    protected abstract fun toColor(value: Double): Int

    /**
     * Return relevant cache directory.
     */
    protected open fun cacheFileFor(zoom: Int): File? {
        // Null disables the file cache for this tile.
        return null
    }

    /**
     * [PaintCache] used for current shade tile.
     */
    protected abstract val paint: PaintCache

}
