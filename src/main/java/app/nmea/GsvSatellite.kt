package app.nmea

/**
 * One satellite of an NMEA GSV sentence.
 *
 * @param elevation elevation in degrees
 * @param azimuth azimuth in degrees
 * @param satId satellite number (PRN)
 * @param snr signal to noise ratio in dB, 0 when not tracked
 */
class GsvSatellite(
    @JvmField val elevation: Float,
    @JvmField val azimuth: Float,
    satId: Int,
    @JvmField val snr: Int
) {

    /**
     * Satellite number (PRN).
     */
    @JvmField
    val prn: Int = satId

    override fun toString(): String {
        return "GsvSatellite(prn=$prn, elevation=$elevation, azimuth=$azimuth, snr=$snr)"
    }
}
