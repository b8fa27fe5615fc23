package features

import app.kml.KmlFeature
import geometries.KmlGeometry

/** KML Placemark: a feature with one geometry. */
class KmlPlacemark(prefix: String, id: String, parent: KmlFeature?) : KmlFeature(prefix, id, parent) {

    var geometry: KmlGeometry? = null
}
