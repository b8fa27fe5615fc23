package com.dradenia.kmp.logger

/**
 * Object represents logging category. Each category is used as tag prefix and add special identifications
 * to logged messages.
 *
 * @property tagPrefix tag to be extended
 * @property public whether events of this topic should be publicly released
 * @property title title of log topic category
 * @property desc description of topic category
 */
data class LogCategory(
    val tagPrefix: String,
    @JvmField var minPriority: LogPriority = LogPriority.WARN,
    val public: Boolean = false,
    val title: String,
    val desc: String
) {

    /**
     * DEFAULT has an empty prefix, so its tags stay unchanged, and it logs from VERBOSE up instead
     * of the WARN default.
     */
    companion object {

        /**
         * Default log category
         */
        @JvmField
        val DEFAULT = LogCategory(
            tagPrefix = "",
            minPriority = LogPriority.VERBOSE,
            title = "Core",
            desc = "Core/not specified logs",
        )

        @JvmField
        val GENERAL = DEFAULT

        @JvmField
        val FILES = LogCategory(tagPrefix = "FIL-", title = "Files", desc = "File system logs")

        @JvmField
        val UI = LogCategory(tagPrefix = "UI-", title = "UI", desc = "UI logs")
    }
}
