package appstate

import android.os.Bundle
import app.CoreAccess
import app.map.view.MapContent
import app.util.putParcelableBundle
import locus.api.objects.geoData.Point

/** The main map screen's content. */
fun mapScreen(): MapContent = CoreAccess.mapScreen()

/** Stores [point] under [key] as its serialized bytes, as the location screens read it back. */
fun putPoint(bundle: Bundle, key: String, point: Point) {
    bundle.putParcelableBundle(key, point)
}
