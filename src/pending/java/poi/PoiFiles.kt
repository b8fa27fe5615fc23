package poi

import app.classmap.FileUtils
import java.io.File

/**
 * POI (or older OSM) database that belongs to this map file, or null when there is none
 * (see [FileUtils.findPoiOrOsmDb]).
 */
fun File.findPoiOrOsmDb(): File? = FileUtils.findPoiOrOsmDb(this)
