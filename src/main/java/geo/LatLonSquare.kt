package geo

/**
 * Rectangle in WGS84 degrees given by its edges: [left] and [right] longitudes, [top] and [bottom]
 * latitudes. It is a [GeoBounds], so geometry helpers take it as rectangle bounds.
 */
class LatLonSquare(
    @JvmField val left: Double,
    @JvmField val top: Double,
    @JvmField val right: Double,
    @JvmField val bottom: Double
) : GeoBounds(left, bottom, right, top)
