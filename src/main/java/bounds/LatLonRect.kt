package bounds

/**
 * Rectangle given by two opposite corners, (x1, y1) and (x2, y2), in the coordinates of one system
 * (after GisUtils.getInLatLon, in WGS84 degrees).
 */
data class LatLonRect(
    @JvmField val x1: Double,
    @JvmField val y1: Double,
    @JvmField val x2: Double,
    @JvmField val y2: Double,
)
