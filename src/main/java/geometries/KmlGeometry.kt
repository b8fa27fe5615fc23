package geometries

import locus.api.objects.extra.Location

/**
 * A geometry of a KML placemark. [computeId] gives a hash of its coordinates, which names a
 * placemark that has no id of its own.
 */
abstract class KmlGeometry {

    abstract fun computeId(): Int

    companion object {

        /** Hash of the coordinates of [locations] in their order; 0 for none. */
        @JvmStatic
        fun hashLocations(locations: List<Location>?): Int {
            var hash = 0
            locations?.forEach {
                hash = 31 * hash + it.latitude.hashCode()
                hash = 31 * hash + it.longitude.hashCode()
            }
            return hash
        }
    }
}
