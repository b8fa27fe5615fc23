package app.compass2

import android.hardware.GeomagneticField
import location.LocationState

/**
 * Magnetic declination at the last known location.
 */
object DeclinationHelper {

    /**
     * Declination in degrees (east positive) at the last known location and the current time; a
     * location without altitude is taken at zero elevation.
     */
    @JvmStatic
    fun getDeclination(): Float {
        val location = LocationState.lastLocation
        val altitude = location.altitude ?: 0.0
        return GeomagneticField(
            location.latitude.toFloat(),
            location.longitude.toFloat(),
            altitude.toFloat(),
            System.currentTimeMillis()
        ).declination
    }
}
