/*
 * Shades terrain by lighting each pixel's surface normal from a fixed light direction and drawing
 * the result as translucent black. The light vector is built once in init, while computeShades
 * derives a normal from the 3x3 DEM gradient and turns their dot product into a 0..1 brightness.
 * toColor maps brightness to alpha, weighted by a contrast chosen by zoom. init and computeShades
 * both write the companion TMP_VECTOR, so the light is copied into fields before the array is
 * reused for normals.
 */
package app.terrain

import android.graphics.Color
import app.autozoom.PaintCache
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.ui.Utils
import java.io.File
import kotlin.math.sqrt

/**
 * Class for calculating and drawing tile with hill shades.
 *
 */
class HillShadeTile(
    zoom: Int, baseWidth: Int,
    baseHeight: Int, isDark: Boolean
) : ShadeTile(
    isDark = isDark, zoom = zoom, baseWidth = baseWidth, baseHeight = baseHeight,
    border = 1
) {

    /**
     * Representation of computed shading values.
     */
    protected lateinit var hillShade: DoubleArray

    /**
     * Source of light coordinates for X, Y, Z.
     */
    private val lightX: Double
    private val lightY: Double
    private val lightZ: Double

    /**
     * Contrast of shading for current zoom level.
     */
    private val contrast: Float

    /**
     * Drawing paint for this layer.
     */
    override val paint = PaintCache().apply {
        setOpacityAndMode(100, null, enabled)
    }

    /**
     * Initialize common variables.
     */
    init {
        // Light direction (1/√3, 1/√3, ±0.7) has length about 1.0755, so after normalizing it is
        // about (0.537, 0.537, ±0.651).
        val lightDirection = TMP_VECTOR
        lightDirection[0] = 1.0 / sqrt(3.0)
        lightDirection[1] = 1.0 / sqrt(3.0)
        lightDirection[2] = (if (isDark) .7 else -.7)
        var normTmp = sqrt(
            lightDirection[0] *
                    lightDirection[0] +
                    lightDirection[1] *
                    lightDirection[1] +
                    lightDirection[2] *
                    lightDirection[2]
        )
        for (a in lightDirection.indices) {
            lightDirection[a] /= normTmp
        }
        // For the dark theme z is positive, so the whole vector is negated to (-0.537, -0.537,
        // -0.651); the light theme keeps (0.537, 0.537, -0.651). z therefore ends up negative in
        // both cases.
        if (lightDirection[2] > 0) {
            for (a in lightDirection.indices) {
                lightDirection[a] *= -1.0
            }
        }
        lightX = lightDirection[0]
        lightY = lightDirection[1]
        lightZ = lightDirection[2]

        // Contrast divides 255 in toColor, so the strongest shade has alpha 63 at zoom 16 or lower
        // and 127 from zoom 20 up.
        contrast = when {
            zoom <= 16 -> 4.0F
            zoom == 17 -> 3.0F
            zoom == 18 -> 2.6F
            zoom == 19 -> 2.2F
            else -> 2.0F
        }
    }

    override fun allocate() {
        super.allocate()
        // Same layout as the DEM buffer, so pos indexes both arrays.
        hillShade = DoubleArray(
            (tileHeight + 2 * border) * (tileWidth + 2 * border)
        )
    }

    override fun computeShades(lightAngle: Double, dem: DoubleArray): DoubleArray {
        // prepare internals
        hillShade.fill(Double.MIN_VALUE)
        // Aliases the shared TMP_VECTOR; the light is already copied into lightX, lightY and
        // lightZ.
        val surfaceDirection = TMP_VECTOR
        val lineStride = tileWidth + 2 * border

        // read data
        for (y in 0 until tileHeight) {
            for (x in 0 until tileWidth) {
                val pos = (x + border) + (y + border) * lineStride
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
                    val dx = ((c + 2 * f + i) - (a + 2 * d + g)) / 8
                    val dy = ((g + 2 * h + i) - (a + 2 * b + c)) / 8
                    val slope = lightAngle * lightAngle * ((dx * dx + dy * dy) / 2)
                    // Near-flat cells are explicitly marked as empty and drawn transparent.
                    if (slope <= 0.1 * 0.1) {
                        hillShade[pos] = Double.MIN_VALUE
                    } else {
                        // The terms multiplied by -0.0 contribute only signed zeros, so the normal
                        // is (slopeY, slopeX, 1), i.e. (-dy, -dx, 1) before normalizing.
                        val slopeY = -dy
                        val slopeX = -dx

                        // build surface vector
                        surfaceDirection[0] = slopeX * -0.0 - slopeY * -1.0
                        surfaceDirection[1] = slopeY * -0.0 - slopeX * -1.0
                        surfaceDirection[2] = 1.0
                        var normalize = sqrt(
                            surfaceDirection[0] * surfaceDirection[0] +
                                    surfaceDirection[1] * surfaceDirection[1] +
                                    surfaceDirection[2] * surfaceDirection[2]
                        )
                        surfaceDirection[0] /= normalize
                        surfaceDirection[1] /= normalize
                        surfaceDirection[2] /= normalize
                        // After normalizing, z equals 1/length and is positive, so the normal is
                        // negated to point the same way along z as the light.
                        if (surfaceDirection[2] > 0) {
                            surfaceDirection[0] *= -1.0
                            surfaceDirection[1] *= -1.0
                            surfaceDirection[2] *= -1.0
                        }

                        // compute final specular value
                        normalize =
                            lightX * surfaceDirection[0] +
                                    lightY * surfaceDirection[1] +
                                    lightZ * surfaceDirection[2]
                        // The dot product of two unit vectors lies in -1..1 and is mapped to 0..1;
                        // a straight-down normal against the light gives 0.651, i.e. specVal
                        // 0.825.
                        var specVal = (normalize + 1) / 2
                        if (slope < 0.4 * 0.4) {
                            // dist falls from 1 where √slope is 0.1 to 0 where it is 0.4; slope
                            // 0.04 gives 0.667. It is passed to Utils.scaleValue with 1.0 and
                            // specVal to adjust gentle slopes.
                            val dist = (0.4 - Math.sqrt(slope)) / (0.4 - 0.1)
                            specVal = Utils.scaleValue(1.0, specVal, dist, specVal)
                        }

                        // store value
                        hillShade[pos] = specVal
                    }
                    hillShade[pos] = hillShade[pos]
                }
            }
        }

        // Shared buffer, overwritten by the next call.
        return hillShade

    }

    /**
     * Tiles up to zoom 20 use the hill-shade cache directory; higher zooms are not cached.
     */
    override fun cacheFileFor(zoom: Int): File? {
        if (zoom <= 20) {
            return CacheFileHelper.getDirectory(DirType.MAP_SHADER_HILL)
        }
        return null
    }

    /**
     * The value is clamped to 0..1 and inverted into alpha, so bright cells fade out; value 0.5 at
     * contrast 4 gives (0.5 * 63.75) = 31, and value 1 gives 0, fully transparent.
     */
    override fun toColor(value: Double): Int {
        val min = 0.0
        val max = 1.0
        var data = value
        if (data < min) {
            data = min
        } else if (data > max) {
            data = max
        }

        // create final color
        val round = ((max - data) * (255.0F / contrast)).toInt()
        return Color.argb(round, 0, 0, 0)
    }

    /**
     * One array for every instance; init and computeShades both write into it.
     */
    companion object {

        /**
         * Shared vector used for light and surface direction computations.
         */
        private val TMP_VECTOR = DoubleArray(3)
    }
}
