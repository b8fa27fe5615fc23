package app.gnss

import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * A single GNSS satellite.
 */
class GnssSatellite(
    /**
     * PRN satellite number.
     */
    val prn: Int,

    /**
     * Constelation type for satellite.
     */
    val type: ConstellationType
) : Comparable<GnssSatellite> {

    /**
     * Azimuth of satellite.
     */
    var azimuth = 0f

    /**
     * Elevation of satellite.
     */
    var elevation = 0f

    /**
     * This field is true only in case that satellite is used in location calculation.
     */
    var isUsedInFix = false

    /**
     * Signals representing this satellite.
     */
    val signals = ArrayList<SignalSample>()

    /**
     * Add signal.
     *
     * @param signal new signal sample to add.
     */
    fun addSignal(signal: SignalSample) {
        signals.add(signal)

        // check if max SNR should be updated
        val snr = signal.snr
        // SNR values of 100 or more are ignored, so they never raise the shared maximum. The
        // maximum only grows.
        if (snr > SatelliteSnrColors.maxSnr && snr < 100f) {
            // The new maximum is stored under the key that SatelliteSnrColors reads maxSnr from.
            y8_2.sec.Y0(snr, "KEY_F_SATELLITE_MAX_SNR")
            SatelliteSnrColors.maxSnr = snr
        }
    }

    /**
     * Returns max SNR from this satellite, or 0 if there are no signals.
     */
    fun getMaxSnr() = signals.maxOfOrNull { it.snr } ?: 0f

    /**
     * Compare this satellite to other satellite.
     *
     * @param other other satellite to compare with.
     */
    override fun compareTo(other: GnssSatellite): Int {
        // Ordering uses PRN only, and the constellation type is ignored.
        return prn.compareTo(other.prn)
    }

    /**
     * Returns string representation of this satellite.
     *
     * @return string representation of this satellite.
     */
    override fun toString(): String {
        // snrAsQuality is the same ratio that getSnrColor uses for its thresholds.
        return ("GnssSatellite [prn: $prn, type: $type, "
                + "azimuth: $azimuth, elevation: $elevation, "
                + "isUsedInFix: $isUsedInFix, snr: ${getMaxSnr()}, "
                + "snrAsQuality: ${getMaxSnr()/ SatelliteSnrColors.maxSnr}, "
                + "signals: ${signals.size}]")
    }
}
