package app.terrain

/**
 * Global holder; profile is a shared static slot, null until assigned.
 */
object ElevationHolder {
    @JvmField
    var profile: ShadeTile? = null
}
