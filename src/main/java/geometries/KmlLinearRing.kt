package geometries

import locus.api.objects.extra.Location

/** KML LinearRing: a closed line, the boundary of a polygon. */
class KmlLinearRing : KmlGeometry() {

    var locations: ArrayList<Location> = ArrayList()

    override fun computeId(): Int = hashLocations(locations)
}
