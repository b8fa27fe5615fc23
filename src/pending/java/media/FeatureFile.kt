package media

import app.kml.KmlFeature
import java.io.File

/** A root KML feature and the directory that the files it links to are resolved in. */
class FeatureFile(val feature: KmlFeature, val directory: File)
