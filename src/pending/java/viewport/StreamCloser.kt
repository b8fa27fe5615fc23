package viewport

import app.map4.CalibrationPoint
import app.map4.MapViewport
import kotlin.math.abs

/**
 * Builds the [MapViewport] of a calibrated map: the affine transform between the map's pixels
 * (x, y of each [CalibrationPoint]) and its projected coordinates (lon, lat of each point).
 */
object StreamCloser {

    /**
     * Fits the pixel -> projected transform to [points] by least squares (exact for three points)
     * and stores it, with its inverse, in a new viewport of extent [xMax] by [yMax]. Gives null when
     * there are fewer than three points or the points are collinear, so no transform exists.
     */
    @JvmStatic
    fun createViewport(points: List<CalibrationPoint>, xMax: Long, yMax: Long): MapViewport? {
        if (points.size < 3) return null

        // normal equations of the rows [x, y, 1]
        var sxx = 0.0; var sxy = 0.0; var sx = 0.0
        var syy = 0.0; var sy = 0.0
        var sxX = 0.0; var syX = 0.0; var sX = 0.0
        var sxY = 0.0; var syY = 0.0; var sY = 0.0
        for (p in points) {
            sxx += p.x * p.x; sxy += p.x * p.y; sx += p.x
            syy += p.y * p.y; sy += p.y
            sxX += p.x * p.lon; syX += p.y * p.lon; sX += p.lon
            sxY += p.x * p.lat; syY += p.y * p.lat; sY += p.lat
        }
        val n = points.size.toDouble()
        val m = arrayOf(
            doubleArrayOf(sxx, sxy, sx),
            doubleArrayOf(sxy, syy, sy),
            doubleArrayOf(sx, sy, n)
        )
        val det = det3(m)
        if (abs(det) < 1e-12) return null
        // projected X = a * x + b * y + c, projected Y = d * x + e * y + f
        val (a, b, c) = solve3(m, det, doubleArrayOf(sxX, syX, sX))
        val (d, e, f) = solve3(m, det, doubleArrayOf(sxY, syY, sY))

        // inverse: x = ia * X + ib * Y + ic, y = id * X + ie * Y + iff
        val det2 = a * e - b * d
        if (abs(det2) < 1e-30) return null
        val ia = e / det2
        val ib = -b / det2
        val id = -d / det2
        val ie = a / det2
        val ic = -(ia * c + ib * f)
        val iff = -(id * c + ie * f)

        // MapViewport.transformForward: X = laXSinv * x + laYCinv * y + y0inv,
        // Y = x0inv + laXCinv * x - laYSinv * y
        val viewport = MapViewport(0)
        viewport.laXSinv = a
        viewport.laYCinv = b
        viewport.y0inv = c
        viewport.laXCinv = d
        viewport.laYSinv = -e
        viewport.x0inv = f
        // MapViewport.transformInverse: x = x0 + laXC * Y - laYS * X, y = y0 + laYC * X + laXS * Y
        viewport.laYS = -ia
        viewport.laXC = ib
        viewport.x0 = ic
        viewport.laYC = id
        viewport.laXS = ie
        viewport.y0 = iff
        viewport.xMax = xMax.toDouble()
        viewport.yMax = yMax.toDouble()
        return viewport
    }

    private fun det3(m: Array<DoubleArray>): Double =
        m[0][0] * (m[1][1] * m[2][2] - m[1][2] * m[2][1]) -
            m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0]) +
            m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0])

    // Cramer's rule for m * s = v
    private fun solve3(m: Array<DoubleArray>, det: Double, v: DoubleArray): DoubleArray {
        val result = DoubleArray(3)
        for (col in 0 until 3) {
            val mc = Array(3) { r -> DoubleArray(3) { k -> if (k == col) v[r] else m[r][k] } }
            result[col] = det3(mc) / det
        }
        return result
    }
}
