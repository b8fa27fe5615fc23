package app.feed

import app.sensor.listener.XmlStreamReader
import app.time.DateParser
import app.wire.ColorPickerHost

/**
 * KML `TimeStamp` (or `gx:TimeStamp`) of a feature: the moment given by its `when` child.
 */
class TimeStamp(@Suppress("UNUSED_PARAMETER") packet: ColorPickerHost) {

    /** Time in milliseconds since the epoch; 0 when no valid `when` was read. */
    var time: Long = 0L

    /**
     * Reads the child element [tag] of the time stamp from the reader of [packet]; true keeps the
     * reading of the children going.
     */
    fun parseElement(packet: ColorPickerHost, tag: String): Boolean {
        if (tag.equals("when", ignoreCase = true)) {
            time = DateParser.parseIso((packet.reader as XmlStreamReader).readText())
        }
        return true
    }
}
