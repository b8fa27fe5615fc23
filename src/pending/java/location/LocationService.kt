package location

import app.location2.GnssManager

/**
 * The location service as map screens see it: whether a location source runs, and the
 * listeners of new locations, kept by [GnssManager].
 */
object LocationService {

    /** True while the current location source is started. */
    @JvmStatic
    fun isEnabled(): Boolean = GnssManager.source.isActive

    /** Starts passing new locations to [listener]. */
    @JvmStatic
    fun addListener(listener: LocationListener) {
        GnssManager.addListener(listener)
    }

    /** Stops passing new locations to [listener]. */
    @JvmStatic
    fun removeListener(listener: LocationListener) {
        GnssManager.removeListener(listener)
    }
}
