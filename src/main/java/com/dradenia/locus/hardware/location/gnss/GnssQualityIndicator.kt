package com.dradenia.locus.hardware.location.gnss

import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings

/**
 * Each label is resolved once, when the enum is first loaded, and stays fixed afterwards; the !!
 * makes loading fail if any string comes back null. Ids run 0..8 in declaration order, while the
 * solutions list puts FLOAT_RTK before RTK.
 */
enum class GnssQualityIndicator(val id: Short, val textId: String) {

    /**
     * Invalid fix, no GNSS data.
     */
    NO_FIX(0, ResourceStrings.getString(R.string.gnss_quality_value_0)!!),

    /**
     * Standard GNSS fix.
     */
    FIX(1, ResourceStrings.getString(R.string.gnss_quality_value_1)!!),

    /**
     * Standard differential GPS Fix (DGNSS).
     */
    DGPS_FIX(2, ResourceStrings.getString(R.string.gnss_quality_value_2)!!),

    /**
     * A pulse per second (PPS) fix.
     */
    PPS_FIX(3, ResourceStrings.getString(R.string.gnss_quality_value_3)!!),

    /**
     * A Real Time Kinematic (RTK) fix.
     */
    RTK(4, ResourceStrings.getString(R.string.gnss_quality_value_4)!!),

    /**
     * A float RTK fix.
     */
    FLOAT_RTK(5, ResourceStrings.getString(R.string.gnss_quality_value_5)!!),

    /**
     * Estimated fix.
     */
    ESTIMATED(6, ResourceStrings.getString(R.string.gnss_quality_value_6)!!),

    /**
     * Manually entered location.
     */
    MANUAL(7, ResourceStrings.getString(R.string.gnss_quality_value_7)!!),

    /**
     * A simulation, location acquired from positioning simulation.
     */
    SIMULATION(8, ResourceStrings.getString(R.string.gnss_quality_value_8)!!);

    /**
     * Static methods and variables.
     */
    companion object {

        /**
         * List of solutions: NO_FIX, FIX, DGPS_FIX, FLOAT_RTK and RTK
         */
        @JvmField
        val solutions = listOf(
            NO_FIX,
            FIX,
            DGPS_FIX,
            FLOAT_RTK,
            RTK
        )

        /** The indicator of an NMEA GGA fix quality [code] (the same numbers as [id]); NO_FIX when unknown. */
        @JvmStatic
        fun fromCode(code: Short): GnssQualityIndicator = entries.firstOrNull { it.id == code } ?: NO_FIX
    }
}
