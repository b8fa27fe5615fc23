package grid

import java.util.Locale

/**
 * A Maidenhead grid locator ("JO70", "JO70fc", "JO70fc27"): a cell of the world grid, given by its
 * south-west corner ([latitude], [longitude]) and its size in degrees.
 */
class GridLocator(
    @JvmField val code: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val latitudeSize: Double,
    @JvmField val longitudeSize: Double,
) {

    /** Latitude of the middle of the cell. */
    val centerLatitude: Double
        get() = latitude + latitudeSize / 2.0

    /** Longitude of the middle of the cell. */
    val centerLongitude: Double
        get() = longitude + longitudeSize / 2.0

    override fun toString(): String = code

    companion object {

        /**
         * Reads a locator of 2, 4, 6, 8 or 10 characters: field letters A-R, square digits,
         * subsquare letters A-X, extended square digits and their subsquare letters A-X (the 10
         * characters that GridRefFormatter.toGeoRefCode writes), in pairs of longitude then
         * latitude. Case and surrounding blanks are ignored; anything else gives null.
         */
        @JvmStatic
        fun parse(text: String?): GridLocator? {
            val code = text?.trim()?.uppercase(Locale.ROOT) ?: return null
            if (code.isEmpty() || code.length > 10 || code.length % 2 != 0) {
                return null
            }
            var lon = -180.0
            var lat = -90.0
            var lonSize = 360.0
            var latSize = 180.0
            for (pair in 0 until code.length / 2) {
                val cLon = code[pair * 2]
                val cLat = code[pair * 2 + 1]
                val (base, divisions) = when (pair) {
                    0 -> 'A' to 18
                    1, 3 -> '0' to 10
                    else -> 'A' to 24
                }
                val iLon = cLon - base
                val iLat = cLat - base
                if (iLon !in 0 until divisions || iLat !in 0 until divisions) {
                    return null
                }
                lonSize /= divisions
                latSize /= divisions
                lon += iLon * lonSize
                lat += iLat * latSize
            }
            return GridLocator(code.take(4) + code.drop(4).lowercase(Locale.ROOT), lat, lon, latSize, lonSize)
        }
    }
}
