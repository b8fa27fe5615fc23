package app.icons

/**
 * Set that an icon comes from: the app's built-in icons for points and for tracks, the Garmin
 * symbol set, or the icons that the user added.
 */
enum class IconGroup {
    CORE_POINTS,
    CORE_TRACKS,
    GARMIN,
    CUSTOM;

    companion object {

        /** All groups, in declaration order. */
        @JvmField
        val ENTRIES: List<IconGroup> = entries.toList()
    }
}
