package com.dradenia.android.library.ntrip.service.model


/**
 * Helpful class for managing supported Ntrip message format.
 *
 * @param formats list of possible formats
 * @param supported is this format supported by app or not
 */
enum class MsgFormat(
    val formats: Array<String>,
    val supported: Boolean
) {

    /**
     * RTCM 2.0 format
     */
    RTCM20(arrayOf("RTCM 2.0", "RTCM2.0"), true),

    /**
     * RTCM 2.1 format
     */
    RTCM21(arrayOf("RTCM 2.1", "RTCM2.1"), true),

    /**
     * RTCM 2.2 format
     */
    RTCM22(arrayOf("RTCM 2.2", "RTCM2.2"), true),

    /**
     * RTCM 2.3 format
     */
    RTCM23(arrayOf("RTCM 2.3", "RTCM2.3"), true),

    /**
     * RTCM 3.0 format
     */
    RTCM30(arrayOf("RTCM 3.0", "RTCM3.0", "RTCM3", "RTCM 3"), true),

    /**
     * RTCM 3.1 format
     */
    RTCM31(arrayOf("RTCM 3.1", "RTCM3.1"), true),

    /**
     * RTCM 3.2 format
     */
    RTCM32(arrayOf("RTCM 3.2", "RTCM3.2"), true),

    /**
     * RTCM 3.3 format
     */
    RTCM33(arrayOf("RTCM 3.3", "RTCM3.3"), true),

    /**
     * RTCM 3.4 format
     */
    RTCM34(arrayOf("RTCM 3.4", "RTCM3.4"), true),

    /**
     * Fallback format for anything not matched above
     */
    UNSUPPORTED(arrayOf("Unsupported"), false);

    companion object {

        /**
         * Get [MsgFormat] matching given [format], or [UNSUPPORTED] if none matches.
         */
        fun getFromFormat(format: String): MsgFormat {
            // Entries are checked in declaration order and the first alias match wins, so the
            // result is never null. UNSUPPORTED is scanned too, so its own alias "Unsupported"
            // maps to it, and any string with no match falls back to it as well.
            return MsgFormat.entries.firstOrNull { entry ->
                entry.formats.firstOrNull { msgItem ->
                    msgItem == format
                } != null
            } ?: UNSUPPORTED
        }
    }
}
