package app.terrain

import android.graphics.Color
import app.autozoom.PaintCache
import app.color.ColorRamp
import app.common.ScreenMetrics
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.util3.AppHelpers
import java.io.File
import java.util.Arrays
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.sqrt

/**
 * This class computes slope in degrees from an array of elevation values
 * and colors it.
 */
class SlopeColoring(
    isDark: Boolean,
    zoom: Int,
    topWidth: Int,
    bottomWidth: Int,
    base2: Int
) : ShadeTile(isDark, zoom, topWidth, bottomWidth, base2) {

    /** List of computed slopes in degrees. */
    private lateinit var dataComputed: DoubleArray

    /** Slope limit flag. If set, borders between 5 degree steps of slopes
     * between 27.5 and 52.5 degrees are marked. */
    private var useSlopeLimit = false

    /** Color map values. */
    private var colorMap: ColorRamp? = null

    /** Paint returned by [getPaint]. */
    private var _colorSource: PaintCache? = null

    /** Paint set by the tile cache when it builds this generator; drawn through [paint]. */
    var colorSource: PaintCache?
        get() = _colorSource
        set(value) {
            _colorSource = value
        }

    /** Final slopes with marked borders. */
    private lateinit var dataFinal: DoubleArray

    /**
     * Both arrays cover the padded tile, (baseWidth + 2 * TOTAL_SHIFT) by (baseHeight + 2 *
     * TOTAL_SHIFT) cells, so neighbour lookups near the tile edge stay in bounds.
     */
    override fun allocate() {
        super.allocate()
        // compute array size
        val nMod = TOTAL_SHIFT * 2 + baseWidth
        val nTot = nMod * (TOTAL_SHIFT * 2 + baseHeight)
        dataComputed = DoubleArray(nTot)
        dataFinal= DoubleArray(nTot)

        // check if we have custom colors
        val fileCss = "coloring_dem_slope.lcp"
        // A custom coloring file takes precedence over the bundled one and turns off border
        // marking.
        val mapCss = AppHelpers.loadInterpolator(alpha = 255, fileCss)
        if (mapCss != null) {
            // custom coloring available
            colorMap = mapCss
            useSlopeLimit = false
        } else {
            // load default coloring
            colorMap = AppHelpers.loadInterpolator(
                alpha = 255, "assets://various/$fileCss")
            // Border marking is on only with the bundled coloring, so that [toColor] can draw the
            // marked cells gray.
            useSlopeLimit = true
        }
    }

    override fun computeShades(scaleFactor: Double, topo: DoubleArray): DoubleArray  {
        // Double.MIN_VALUE marks "no data". The reset keeps values from the previous tile out of
        // the upper and left neighbour reads below.
        Arrays.fill(dataComputed, Double.MIN_VALUE)
        Arrays.fill(dataFinal, Double.MIN_VALUE)

        val lineWidth = baseWidth + 4
        var aw: Double
        var bw: Double
        var cw: Double
        var dw: Double
        var fw: Double
        var gw: Double
        var hw: Double
        var iw: Double
        var horizontalSlope: Double
        var verticalSlope: Double

        // Rows and columns start at 1 and stop one short of the padded edge, so all eight
        // neighbours of a cell exist.
        for (j in 1 until baseHeight + 3) {
            val topLineBase = j * lineWidth
            for (i in 1 until baseWidth + 3) {
                val ewA: Int = topLineBase + i

                // Cells without elevation are skipped and keep the "no data" marker in both
                // arrays.
                if (topo[ewA] == Double.MIN_VALUE) {
                    continue
                }

                // The 3x3 window reads a b c / d e f / g h i, with e at ewA.
                aw = topo[ewA - 1 - lineWidth]
                bw = topo[ewA - lineWidth]
                cw = topo[ewA + 1 - lineWidth]
                dw = topo[ewA - 1]
                fw = topo[ewA + 1]
                gw = topo[ewA - 1 + lineWidth]
                hw = topo[ewA + lineWidth]
                iw = topo[ewA + 1 + lineWidth]

                // These are Sobel weights 1-2-1 divided by 8, which gives the rise per cell. For a
                // plane rising 1 per cell eastwards: (4e+4 - (4e-4)) / 8 = 1.
                horizontalSlope =
                    (cw + 2 * fw + iw - (aw + 2 * dw + gw)) / (8)
                verticalSlope =
                    (gw + 2 * hw + iw - (aw + 2 * bw + cw)) / (8)

                val ew = horizontalSlope * horizontalSlope +
                    verticalSlope * verticalSlope

                // The constant converts radians to degrees, so the slope lies in 0..90. With a
                // gradient of 1 and scaleFactor equal to sqrtTwo, atan(1) gives 45 degrees.
                var slope = abs(atan(sqrt(ew) / ScreenMetrics.sqrtTwo * scaleFactor / 1.0) * 57.29577951308232)

                dataComputed[ewA] = slope

                // The loop runs row by row, so the upper and left slopes are already computed
                // here. Where they were skipped they still hold MIN_VALUE, which falls in step 0.
                val upperSlope = dataComputed[ewA -lineWidth]

                val previousSlope = dataComputed[ewA -1]

                // mark borders between 5 degree steps
                if (useSlopeLimit && !(slope <= 27.5) && !(slope >= 52.5)) {
                    val bool = (upperSlope / 5).toInt()
                    val bool2 = (previousSlope / 5).toInt()
                    val bool3 = (slope / 5).toInt()
                    // A border is marked where this cell's 5-degree step differs from the upper or
                    // left one. For example, 34.9 is step 6 and 35.1 is step 7. Step 0 (below 5
                    // degrees, or no data) suppresses the mark.
                    if (bool != bool3 || bool2 != bool3) {
                        val bool4 = (bool == 0) || (bool2 == 0) || (bool3 == 0)
                        if (!bool4) {
                            // MAX_VALUE is the border marker, and [toColor] maps it to gray.
                            slope = Double.MAX_VALUE
                        }
                    }
                }

                // Only dataFinal gets the marker. dataComputed keeps the raw slope, so later cells
                // compare against real slopes rather than against MAX_VALUE.
                dataFinal[ewA] = slope
            }
        }
        return dataFinal
    }

    /**
     * The argument is a slope value from [computeShades]. MAX_VALUE stands for a marked border.
     */
    override fun toColor(scaleFactor: Double): Int  {
        if (scaleFactor == Double.MAX_VALUE) {
            // non valid slope value
            return Color.GRAY

        } else {
            // get optimal color
            val color = colorMap!!.interpolateColor(scaleFactor)
            return if (color == 0) {
                Color.TRANSPARENT
            } else {
                color
            }
        }
    }

    override val paint: PaintCache get() {
        return _colorSource ?: PaintCache().also { _colorSource = it }
    }

    override fun cacheFileFor(z: Int): File? {
        // Only tiles with the bundled coloring, at zoom 20 or below, get a cache directory. With
        // null, tiles from a custom palette are not stored in the shared slope cache.
        if (useSlopeLimit && z <= 20) {
            return CacheFileHelper.getDirectory(DirType.MAP_SHADER_SLOPE)
        } else {
            return null
        }
    }

    companion object {
        /** Cells of padding on each side of the tile: the grid is (baseWidth + 4) cells wide. */
        private const val TOTAL_SHIFT = 2
    }
}
