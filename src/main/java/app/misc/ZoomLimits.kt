package app.misc

/**
 * Zoom levels that a map scale is matched against: the levels whose resolution
 * MapAppHelper.getResolutionForLevel knows.
 */
object ZoomLimits {
    const val minZoom = 8
    const val maxZoom = 36
}
