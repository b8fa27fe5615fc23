package importselect

import app.gpx.FileImporter
import app.gpx.GpxParser
import app.gpx.KmlTrackParser
import audio.AudioFocusController
import java.io.File

/**
 * Picks the importer of a data file by its extension (case ignored): GPX, TCX (courses and
 * activities), KML, LOC, TomTom OV2 and FIT. Other files have no importer here.
 */
object ImporterFinder {

    /** A new importer for [file], or null when no importer reads files of its kind. */
    @JvmStatic
    fun find(file: File): AudioFocusController? =
        when (file.extension.lowercase()) {
            "gpx" -> GpxParser()
            "tcx" -> KmlTrackParser(17)
            "kml" -> FileImporter(1)
            "loc" -> FileImporter(2)
            "ov2" -> FileImporter(3)
            "fit" -> FileImporter(0)
            else -> null
        }
}
