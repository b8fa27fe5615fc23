/*
 * Colors each pixel of a terrain tile by the direction its slope faces, using a color ramp loaded
 * from a CPT asset. The shared flow lives in ShadeTile: allocate sizes the buffers, then prepare
 * fills the padded DEM natively and calls computeShades. It then reads each pixel back from the
 * padded array and passes it through toColor, except cells still holding Double.MIN_VALUE, which
 * become transparent. The border of 2 pads every side of the grid, so the 3x3 neighbourhood read
 * around each pixel never leaves the array.
 */
package app.terrain

import app.autozoom.PaintCache
import app.color.ColorRamp
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.util3.AppHelpers
import java.io.File
import kotlin.math.abs
import kotlin.math.atan

/**
 * Class for drawing aspect shade and colors.
 *
 */
class AspectShadeTile(zoom: Int, baseWidth: Int, baseHeight: Int) : ShadeTile(
    isDark = false, zoom = zoom, baseWidth = baseWidth, baseHeight = baseHeight,
    border = 2
) {

    /**
     * Representation of computed aspect values.
     */
    private lateinit var dataComputed: DoubleArray

    /**
     * Mode for drawing.
     */
    private val mode: ElevationVersion = ElevationVersion.V1

    /**
     * Ramp for colors for tile.
     */
    private val colorRamp: ColorRamp = AppHelpers.loadInterpolator(
        resolution = 128,
        resId = "assets://various/coloring_dem_aspect_v1.cpt"
    )

    /**
     * Drawing paint for this layer.
     */
    override val paint = PaintCache().apply {
        setOpacityAndMode(100, null, enabled)
    }


    override fun allocate() {
        super.allocate()
        // Sized exactly like ShadeTile.demResult, so an index computed from the DEM is also valid
        // in the output buffer; for example a 256x256 tile with border 2 gives 260*260 = 67600
        // cells.
        dataComputed = DoubleArray(
            (tileHeight + 2 * border) * (tileWidth + 2 * border)
        )
    }

    override fun computeShades(lightAngle: Double, dem: DoubleArray): DoubleArray {
        // prepare internals
        dataComputed.fill(Double.MIN_VALUE)
        // Row length of the padded buffer; with width 256 and border 2 the stride is 260, so pixel
        // (0,0) sits at index 2 + 2*260 = 522.
        val lineStride = tileWidth + 2 * border

        // read data
        for (y in 0 until tileHeight) {
            for (x in 0 until tileWidth) {
                val pos = (x + border) + (y + border) * lineStride
                // No-data cells are skipped and keep the fill value, so ShadeTile draws them
                // transparent.
                if (dem[pos] != Double.MIN_VALUE) {
                    // extract values from DEM
                    val a = dem[pos - 1 - lineStride]
                    val b = dem[pos - lineStride]
                    val c = dem[pos + 1 - lineStride]
                    val d = dem[pos - 1]
                    val f = dem[pos + 1]
                    val g = dem[pos - 1 + lineStride]
                    val h = dem[pos + lineStride]
                    val i = dem[pos + 1 + lineStride]
                    // Sobel-style 3x3 gradient with 1-2-1 weights divided by 8; dx compares the
                    // right column with the left one and dy the lower row with the upper one, so a
                    // flat patch gives dx = dy = 0.
                    val dx = ((c + 2 * f + i) - (a + 2 * d + g)) / 8
                    val dy = ((g + 2 * h + i) - (a + 2 * b + c)) / 8
                    // Squared gradient scaled by lightAngle squared; with lightAngle 1, dx 0.1 and
                    // dy 0 it is 0.005, below 0.01, so the cell is left empty as too flat to have
                    // an aspect.
                    val slope = lightAngle * lightAngle * ((dx * dx + dy * dy) / 2)
                    if (slope <= 0.1 * 0.1) {
                        continue
                    }
                    // atan2 gives radians in -180..180 degrees after conversion; the remap below
                    // turns it into 0..360, e.g. aspect 90 gives 0, aspect 0 gives 90, aspect -90
                    // gives 180 and aspect 180 gives 270.
                    val aspect = 57.29577951308232 * Math.atan2(dy, dx)

                    // process aspect
                    val normalizedAspect = if (aspect > 90) {
                        (360 - aspect) + 90
                    } else {
                        90 - aspect
                    }

                    val convertedValue: Double

                    if (mode == ElevationVersion.V1) {
                        // In V1 the 0..360 angle itself is stored and turned into a color by the
                        // ramp in toColor.
                        convertedValue = normalizedAspect
                    } else {
                        // aspects from 337.5 degrees fall back to the north category
                        var category10 = 10
                        if (normalizedAspect < 22.5) {
                            category10 = 10
                        } else if (normalizedAspect >= 22.5 && normalizedAspect < 67.5) {
                            category10 = 20
                        } else if (normalizedAspect >= 67.5 && normalizedAspect < 112.5) {
                            category10 = 30
                        } else if (normalizedAspect >= 112.5 && normalizedAspect < 157.5) {
                            category10 = 40
                        } else if (normalizedAspect >= 157.5 && normalizedAspect < 202.5) {
                            category10 = 50
                        } else if (normalizedAspect >= 202.5 && normalizedAspect < 247.5) {
                            category10 = 60
                        } else if (normalizedAspect >= 247.5 && normalizedAspect < 292.5) {
                            category10 = 70
                        } else if (normalizedAspect >= 292.5 && normalizedAspect < 337.5) {
                            category10 = 80
                        }

                        // get slope category
                        val slopeDegree = abs(atan(slope / 1.0) * 57.29577951308232)
                        var slopeCategory = 0
                        if (slopeDegree < 5) {
                            slopeCategory = 0
                        } else if (slopeDegree >= 5 && slopeDegree < 15) {
                            slopeCategory = 2
                        } else if (slopeDegree >= 15 && slopeDegree < 30) {
                            slopeCategory = 4
                        } else if (slopeDegree >= 30 && slopeDegree < 45) {
                            slopeCategory = 6
                        } else {
                            slopeCategory = 8
                        }

                        // build final category
                        convertedValue = (category10 + slopeCategory).toDouble()
                    }

                    // store value
                    dataComputed[pos] = convertedValue
                }
            }
        }
        // Returns the internal buffer, which the next call refills, so the caller must consume it
        // first.
        return dataComputed
    }

    /**
     * Up to zoom 20 tiles are cached in the aspect directory; a null result leaves prepare without
     * a cache file, so nothing is read or written.
     */
    override fun cacheFileFor(zoom: Int): File? {
        if (zoom <= 20) {
            return CacheFileHelper.getDirectory(DirType.MAP_SHADER_ASPECT)
        }
        return null
    }

    override fun toColor(value: Double): Int {
        return colorRamp.interpolateColor(value)
    }
}
