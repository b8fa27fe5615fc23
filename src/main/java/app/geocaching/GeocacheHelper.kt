package app.geocaching

import locus.api.objects.geoData.Point
import locus.api.objects.geocaching.GeocachingWaypoint

/**
 * Helpers for the geocaching data of points.
 */
object GeocacheHelper {

    /**
     * Adds [waypoint] to the waypoints of the geocache [point], at [index] or at the end when
     * [index] is negative. A point without geocaching data is left as it is.
     */
    @JvmStatic
    fun addWaypoint(point: Point, waypoint: GeocachingWaypoint, index: Int) {
        val waypoints = point.I?.T ?: return
        if (index < 0) {
            waypoints.add(waypoint)
        } else {
            waypoints.add(index, waypoint)
        }
    }
}
