package geometry

import app.bounds.CacheDirRequest
import app.geo.GeoUtils
import app.geo5.GeoBoundsBuilder
import app.geometry.GeoRect
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.Polygon

/** Polygon of this rectangle's four corners (see [GeoUtils.boundsToGeometry]). */
fun GeoRect.boundsToGeometry(): Polygon =
    GeoUtils.boundsToGeometry(CacheDirRequest(west, north, east, south))

/** Bounds of this geometry's envelope, or null when it is null or empty (see [GeoUtils.getBoundingBox]). */
fun Geometry?.getBoundingBox(): GeoBoundsBuilder? = GeoUtils.getBoundingBox(this)
