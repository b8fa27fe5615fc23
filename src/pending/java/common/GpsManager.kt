package common

import app.location2.GnssManager
import app.satellite.SatelliteCount

/**
 * The satellite (GNSS) location source ([GnssManager]).
 */
object GpsManager {

    /** `true` when locations come from the satellites (or their simulation). */
    @JvmStatic
    fun isEnabled(): Boolean = GnssManager.isGnssSource

    /** Numbers of satellites used in the fix and visible. */
    @JvmStatic
    fun getSatellites(): SatelliteCount = GnssManager.satelliteCount
}
