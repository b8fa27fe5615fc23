package app.geometry

import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.LineString

/** Geometry helpers; lines are built by [LineFactory] on the shared JTS factory. */
object GeometryUtils {

    /** A line string through the given coordinates, in their order. */
    fun createLine(points: Array<Coordinate>): LineString = LineFactory.instance.createLine(points)
}
