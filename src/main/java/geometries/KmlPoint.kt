package geometries

import locus.api.objects.extra.Location

/** KML Point: one location. */
class KmlPoint : KmlGeometry() {

    var location: Location? = null

    override fun computeId(): Int = hashLocations(listOfNotNull(location))
}
