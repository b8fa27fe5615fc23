package app.geometry

import geo.projection.GeometryUtils
import org.locationtech.jts.geom.Geometry

/** Tests on map and tile bounds, under the name the map loading tasks call them by. */
object BoundsUtils {

    /** True when the two bounds share any area or edge (see [GeometryUtils.intersects]). */
    @JvmStatic
    fun overlaps(first: Geometry, second: Geometry): Boolean = GeometryUtils.intersects(first, second)
}
