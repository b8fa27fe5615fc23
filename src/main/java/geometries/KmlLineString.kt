package geometries

import locus.api.objects.extra.Location

/** KML LineString: the locations of a line in order. */
class KmlLineString : KmlGeometry() {

    var coordinates: List<Location>? = null

    override fun computeId(): Int = hashLocations(coordinates)
}
