package gps

import locus.api.objects.extra.Location
import location.LocationState

/**
 * Where code outside the location package reads the device position.
 */
object LocationSource {

    /** The best location known now: a fresh fix or the best stored one, null when there is none. */
    @JvmStatic
    fun getLastKnown(): Location? = LocationState.getBestLocation()

    /** The last location the app received. */
    @JvmStatic
    val lastLocation: Location?
        get() = LocationState.lastLocation
}
