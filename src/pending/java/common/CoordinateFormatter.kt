package common

import app.coordinate.CoordUtils

/**
 * Coordinates in the coordinate format the user chose.
 */
object CoordinateFormatter {

    /**
     * The point [lon], [lat] in the current coordinate format, with its description when [full] is
     * set. CoordUtils.formatCoords hands its first number to CoordinateFormat.formatToString as the
     * latitude, so the latitude goes first.
     */
    @JvmStatic
    fun format(lon: Double, lat: Double, full: Boolean): String = CoordUtils.formatCoords(lat, lon, full)
}
