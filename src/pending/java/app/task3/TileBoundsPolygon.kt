package app.task3

import geo.projection.GeometryConverter
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Polygon
import tiles.TileBounds

/**
 * Polygon through the tile's four corners. xs holds their lon/lat pairs clockwise from top-left
 * (see [TileBounds.cornerPoint]); the ring is closed at the first corner.
 */
fun TileBounds.cornerPolygon(): Polygon =
    GeometryConverter.FACTORY.createPolygon(Array(5) { i -> Coordinate(xs[i % 4 * 2], xs[i % 4 * 2 + 1]) })
