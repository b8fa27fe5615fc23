package elevation

import locus.api.objects.extra.Location
import org.locationtech.jts.geom.Coordinate

/**
 * Elevation of single places, read from the terrain data (the elevation files).
 */
object ElevationReader {

    /**
     * A location at [coordinate] (x the longitude, y the latitude) with its altitude filled in from
     * the terrain data; the altitude stays unset where there is no data.
     */
    @JvmStatic
    fun forCoordinate(coordinate: Coordinate): Location {
        val location = Location(coordinate.y, coordinate.x)
        ElevationProcessor(arrayOf(location)).processElevations2(null)
        return location
    }
}
