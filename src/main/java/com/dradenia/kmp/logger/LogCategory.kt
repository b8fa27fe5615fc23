/*
 * Defines log categories: each carries a tag prefix that Logger.buildTag puts before the tag, a
 * mutable minimum priority that Logger's calls compare against before logging, and display
 * metadata. The companion holds shared predefined categories, and several of its names point to
 * the same instance, so changing minPriority through one name changes it for all of them.
 * minLevel, priority, level and getMinPriority all read the one minPriority field rather than
 * keeping copies.
 */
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
    @JvmField
    var minPriority: LogPriority = LogPriority.WARN,
    val public: Boolean = false,
    val title: String,
    val desc: String
) {

    /** The minimal priority logged, under the names callers use for it. */
    val minLevel: LogPriority get() = minPriority

    /**
     * Returns the same value as the minLevel property, read from minPriority on each call.
     */
    fun minLevel(): LogPriority = minPriority

    /**
     * The only alias that can write. Setting it replaces minPriority, and since minPriority is a
     * constructor property, it also changes equals and hashCode of this data class.
     */
    var priority: LogPriority get() = minPriority
        set(value) { minPriority = value }

    /**
     * Read-only alias of minPriority.
     */
    val level: LogPriority get() = minPriority

    /** The minimal priority logged, for Java callers. */
    fun getMinPriority(): LogPriority = minPriority

    /**
     * Categories other than DEFAULT keep the default WARN minimum. With Logger.d a debug line is
     * then dropped, since WARN 5 is not <= DEBUG 3, while a warning passes, since 5 <= 5.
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

        /**
         * Same instance as DEFAULT, not a copy.
         */
        @JvmField
        val GENERAL = DEFAULT

        @JvmField
        val FILES = LogCategory(tagPrefix = "FIL-", title = "Files", desc = "File system logs")

        /**
         * Also the DEFAULT instance, so DEFAULT, GENERAL and CORE share one minPriority.
         */
        @JvmField
        val CORE = DEFAULT

        /**
         * Same instance as FILES.
         */
        @JvmField
        val FILE_SYSTEM = FILES

        @JvmField
        val APP = LogCategory(tagPrefix = "APP-", title = "App", desc = "App logs")

        @JvmField
        val APP_UPDATE = LogCategory(tagPrefix = "AUP-", title = "App update", desc = "App update logs")

        @JvmField
        val AUTH = LogCategory(tagPrefix = "AUT-", title = "Auth", desc = "Auth logs")

        @JvmField
        val COMMON = LogCategory(tagPrefix = "COM-", title = "Common", desc = "Common logs")

        @JvmField
        val DATA = LogCategory(tagPrefix = "DAT-", title = "Data", desc = "Data logs")

        @JvmField
        val DEBUG = LogCategory(tagPrefix = "DEB-", title = "Debug", desc = "Debug logs")

        @JvmField
        val GEOCODING = LogCategory(tagPrefix = "GEO-", title = "Geocoding", desc = "Geocoding logs")

        @JvmField
        val GIS = LogCategory(tagPrefix = "GIS-", title = "Gis", desc = "Gis logs")

        @JvmField
        val LICENSE = LogCategory(tagPrefix = "LIC-", title = "License", desc = "License logs")

        @JvmField
        val LOCATION = LogCategory(tagPrefix = "LOC-", title = "Location", desc = "Location logs")

        @JvmField
        val MAP = LogCategory(tagPrefix = "MAP-", title = "Map", desc = "Map logs")

        @JvmField
        val NAVIGATION = LogCategory(tagPrefix = "NAV-", title = "Navigation", desc = "Navigation logs")

        @JvmField
        val NETWORK = LogCategory(tagPrefix = "NET-", title = "Network", desc = "Network logs")

        @JvmField
        val PROJECTS = LogCategory(tagPrefix = "PRO-", title = "Projects", desc = "Projects logs")

        @JvmField
        val SENSORS = LogCategory(tagPrefix = "SEN-", title = "Sensors", desc = "Sensors logs")

        @JvmField
        val SERVICE = LogCategory(tagPrefix = "SER-", title = "Service", desc = "Service logs")

        @JvmField
        val SETTINGS = LogCategory(tagPrefix = "SET-", title = "Settings", desc = "Settings logs")

        @JvmField
        val START = LogCategory(tagPrefix = "STA-", title = "Start", desc = "Start logs")

        @JvmField
        val STORAGE = LogCategory(tagPrefix = "STG-", title = "Storage", desc = "Storage logs")

        @JvmField
        val STORE = LogCategory(tagPrefix = "STO-", title = "Store", desc = "Store logs")

        @JvmField
        val TRACK_RECORD = LogCategory(tagPrefix = "TRE-", title = "Track record", desc = "Track record logs")

        @JvmField
        val UI = LogCategory(tagPrefix = "UI-", title = "UI", desc = "UI logs")

        /**
         * Same instance as MAP.
         */
        @JvmField
        val MAPS = MAP

        /**
         * Same instance as NETWORK, as is Network below.
         */
        @JvmField
        val NET = NETWORK

        @JvmField
        val Network = NETWORK

        /**
         * Unlike the names just above, a new instance rather than an alias, starting at WARN like
         * the others.
         */
        @JvmField
        val database = LogCategory(tagPrefix = "DBS-", title = "Database", desc = "Database logs")

        @JvmField
        val panel = LogCategory(tagPrefix = "PAN-", title = "Panel", desc = "Panel logs")
    }
}
