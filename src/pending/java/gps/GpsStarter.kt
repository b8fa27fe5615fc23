package gps

import app.location2.GnssManager

/** Turns the GPS on or off at start, under the names StartupLambda calls; the work is [GnssManager]'s. */
object GpsStarter {

    /** True while a listener that runs in the background (track recording, guidance) needs locations. */
    @JvmStatic
    fun isGpsRequired(): Boolean = GnssManager.hasBackgroundListener

    /** Makes sure a working GNSS source runs, starting or restarting it if needed. */
    @JvmStatic
    fun restoreGps() {
        GnssManager.ensureGnssSource()
    }

    /** Switches to the GNSS source (stored as the start setting). */
    @JvmStatic
    fun enableGps() {
        GnssManager.setSourceGnss()
    }

    /** Switches to the default (non-GNSS) source; [storeSetting] stores it as the start setting. */
    @JvmStatic
    fun disableGps(storeSetting: Boolean) {
        GnssManager.setDefaultSource(storeSetting)
    }
}
