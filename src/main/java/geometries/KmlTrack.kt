package geometries

import app.wire.ColorPickerHost
import locus.api.objects.extra.Location

/** KML gx:Track: timed locations, read in the given parse context. */
class KmlTrack(val parseContext: ColorPickerHost) : KmlGeometry() {

    var locations: ArrayList<Location> = ArrayList()

    override fun computeId(): Int = hashLocations(locations)
}
