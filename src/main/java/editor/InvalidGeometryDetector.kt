package editor

import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.util.GeometryFixer

/** Repair of invalid geometries drawn by the user. */
object InvalidGeometryDetector {

    /** A valid geometry made from [geometry] by JTS GeometryFixer (self-intersections resolved). */
    fun fixGeometry(geometry: Geometry): Geometry = GeometryFixer.fix(geometry)
}
