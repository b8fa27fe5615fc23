package validation

import geo.projection.GeometryUtils
import locus.api.objects.extra.Location

/**
 * Checks that coordinates make a usable point on WGS84.
 */
object LocationValidator {

    /**
     * Longitude within -180..180 and latitude within -90..90, both inclusive.
     */
    @JvmStatic
    fun isValidLatLon(lon: Double, lat: Double): Boolean =
        GeometryUtils.isValidLatLon(lon, lat)

    /**
     * A location is valid when it exists, both coordinates are finite numbers and they lie in
     * the WGS84 ranges.
     */
    @JvmStatic
    fun isValid(location: Location?): Boolean {
        if (location == null) {
            return false
        }
        val lon = location.longitude
        val lat = location.latitude
        return lon.isFinite() && lat.isFinite() && isValidLatLon(lon, lat)
    }
}
