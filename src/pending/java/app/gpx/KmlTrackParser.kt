/*
 * Reads a document of courses and activities into tracks. parseDocument pulls events from the
 * host's reader until next() returns 1. For event 2 whose name is courses or activities, it hands
 * the children to ElementHandler type 23 or ActivityListHandler type 14. readTrack fills one
 * TrackStatsUpdater for the handlers. readFile uses its own reader only to count elements named
 * track.
 */
package app.gpx

import app.activities.ActivityListHandler
import app.locus.delegates.DelegateHolder as ElementHandler
import app.fileimport.Counter
import app.geo.filter.BaseGeoImporter
import app.sensor.listener.XmlStreamReader
import app.track.TrackStatsUpdater
import app.wire.ColorPickerHost
import audio.AudioFocusController
import locus.api.objects.geoData.Track
import java.io.File

class KmlTrackParser(i: Int) : AudioFocusController(i) {

    lateinit var parser: XmlStreamReader
    var dataPipe: ColorPickerHost? = null
    var resultSink: BaseGeoImporter? = null
    var timestamp: Long = 0L
    var mode: Short = 0

    override fun getFormat(): DataFormat {
        return DataFormat.XML
    }

    override fun parseDocument(c: ColorPickerHost, s: BaseGeoImporter): String? {

        // These are set before the walk because handlers such as TrackContentHandler read the
        // reader, sink and host through this instance.
        parser = c.reader as XmlStreamReader
        dataPipe = c
        resultSink = s

        while (true) {
            val i = parser.next()
            // Any event other than 1 and 2 is skipped, as are elements with other names.
            if (i == 1) return null

            if (i != 2) continue

            val name = parser.getName()
            if ("courses".equals(name, ignoreCase = true)) {
                parser.forEachChildWith(ElementHandler(this, 23))
                continue
            }
            if ("activities".equals(name, ignoreCase = true)) {
                parser.forEachChildWith(ActivityListHandler(this, 14))
            }
        }
    }

    override fun readFile(d: Counter, s: String) {

        XmlStreamReader(File(s)).run {

            addTagPrefix("kml")

            while (true) {
                val i = this.next()
                if (i == 1) break

                when (i) {
                    2 -> {
                        // Each element named track, in any letter case, seen at event 2 calls
                        // incrementMisses once. Event 3 only reads the name.
                        if (this.getName().equals("track", ignoreCase = true)) {
                            d.incrementMisses()
                        }
                    }

                    3 -> {
                        this.getName()
                    }
                }
            }
        }
    }

    companion object {

        // reads one track, returns null when it holds no points
        fun readTrack(parser: KmlTrackParser, reader: XmlStreamReader, data: TrackStatsUpdater?): TrackStatsUpdater? {

            // Without a container, a new Track with c set to 0 is wrapped. A given container is
            // reset and reused instead, and TaskDispatcher type 28 then fills it.
            val currentData = data ?: TrackStatsUpdater(Track().apply { c = 0L }, null)
            var isModified = false

            data?.reset()
            reader.forEachChildWith(TaskDispatcher(28, parser, currentData))

            // The container is returned only if its track ended with at least one entry in H. An
            // empty track yields null, even when a container was passed in.
            if (currentData.track.H.size > 0) isModified = true
            if (isModified) return currentData

            return null
        }
    }
}
