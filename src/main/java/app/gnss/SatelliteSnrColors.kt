package app.gnss

import android.graphics.Color

import com.google.android.gms.internal.firebase_auth_api.y8_2

object SatelliteSnrColors {

    /**
     * Max SNR value, loaded from preferences and raised when a stronger signal arrives.
     */
    var maxSnr = (y8_2.sec.M0(63.0f, "KEY_F_SATELLITE_MAX_SNR") as Number).toFloat()

    /**
     * Returns SNR color based on max SNR value for given satellite.
     * @return satellite color.
     */
    @JvmStatic
    fun getSnrColor(satellite: GnssSatellite): Int {
        // A satellite without signals gives quality 0 and is shown red. With maxSnr 40, an SNR of
        // 18 gives 0.45 (red), 25 gives 0.625 (yellow) and 30 gives 0.75 (green).
        val quality = satellite.getMaxSnr() / maxSnr
        return when {
            quality < 0.5f -> Color.rgb(255, 0, 0)
            quality < 0.75f -> Color.rgb(255, 255, 0)
            else -> Color.rgb(0, 255, 0)
        }
    }
}
