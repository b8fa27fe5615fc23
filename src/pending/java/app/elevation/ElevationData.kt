package app.elevation

import elevation.ElevationProcessor
import locus.api.objects.extra.Location

/**
 * Terrain elevation (the elevation files) for locations that are already at hand.
 */
object ElevationData {

    /**
     * Writes the terrain elevation into the altitude of each of [locations], as [ElevationProcessor]
     * reads it from the elevation files; AltitudeProvider clears a copy's altitude first and reads
     * back what was filled in. The list must not be empty.
     */
    @JvmStatic
    fun fillAltitudes(locations: List<Location>) {
        ElevationProcessor(locations).processElevations2(null)
    }
}
