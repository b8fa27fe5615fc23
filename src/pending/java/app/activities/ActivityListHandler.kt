package app.activities

import app.gpx.KmlTrackParser
import app.gpx.TrackContentHandler
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader

/**
 * Reads the children of an "activities" element of a training file: each "activity" goes to a
 * [TrackContentHandler] of [trackParser] (activity mode), other tags are logged as unknown. [kind]
 * tells handler instances apart.
 */
class ActivityListHandler(val trackParser: KmlTrackParser, val kind: Int) : SensorListener {

    override fun matches(reader: XmlStreamReader, tag: String): Boolean {
        val parser = trackParser.parser
        if ("activity".equals(tag, ignoreCase = true)) {
            parser.forEachChildWith(TrackContentHandler(trackParser, 0))
        } else {
            parser.logUnknownTag(tag)
        }
        return true
    }

    // reading goes on until the "activities" element closes
    override fun onItemChecked(reader: XmlStreamReader, tag: String): Boolean =
        !"activities".equals(tag, ignoreCase = true)

    override fun onReset() {}
}
