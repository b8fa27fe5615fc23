package app.bounds

/**
 * A bounding box in WGS84 degrees: [left] and [right] are longitudes, [top] and [bottom]
 * latitudes (either may be the larger one).
 */
class CacheDirRequest(
    @JvmField var left: Double,
    @JvmField var top: Double,
    @JvmField var right: Double,
    @JvmField var bottom: Double,
)
