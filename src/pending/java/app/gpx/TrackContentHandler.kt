/*
 * Reads the children of one activity (type 0) or course element for KmlTrackParser through the
 * parser's shared reader. matches collects the notes or name text and replaces the current track
 * container with each track read. onItemChecked returns false when it sees the activity or course
 * tag. At that point it names the current track with the collected text and passes it to the
 * parser's resultSink, running AppHelpers.matchPointsToTrack first for courses.
 */
package app.gpx

import app.actions.AppHelpers
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import app.track.TrackStatsUpdater

// type 0 reads an activity, any other type reads a course
class TrackContentHandler(val parser: KmlTrackParser, val type: Int) : SensorListener {

    /**
     * This holds the result of the latest readTrack call. It becomes null when that track had no
     * points, and then nothing is imported.
     */
    var currentData: TrackStatsUpdater? = null
    var text: String = ""

    override fun onItemChecked(b_: XmlStreamReader?, tag: String?): Boolean {

        when (type) {

            0 -> if ("activity".equals(tag, ignoreCase = true)) {
                currentData?.let {
                    it.track.b = text
                    // The !! throws if parseDocument has not set resultSink on the parser.
                    parser.resultSink!!.addTrackImport(it.track, parser.dataPipe)
                }
                return false
            }

            else -> if ("course".equals(tag, ignoreCase = true)) {
                currentData?.let {
                    val track = it.track
                    track.b = text
                    AppHelpers.matchPointsToTrack(it)
                    parser.resultSink!!.addTrackImport(track, parser.dataPipe)
                }
                return false
            }
        }

        return true
    }

    override fun matches(b_: XmlStreamReader?, tag: String?): Boolean {

        when (type) {

            0 -> if ("notes".equals(tag, ignoreCase = true)) {
                // Activities take their text from notes through parser.parser, while courses take
                // it from name through b_.
                text = parser.parser.readText()
            } else if ("lap".equals(tag, ignoreCase = true)) {
                // lap content is read by this handler
            } else if ("track".equals(tag, ignoreCase = true)) {
                currentData = KmlTrackParser.readTrack(parser, parser.parser, currentData)
            } else {
                // Tags not listed are passed to readContentUntil with their own name.
                parser.parser.readContentUntil(tag!!)
            }

            else -> if ("coursePoint".equals(tag, ignoreCase = true)) {
                // Course points receive the container read so far, which is null before the first
                // track.
                parser.parser.forEachChildWith(CoursePointHandler(parser, currentData))
            } else if ("lap".equals(tag, ignoreCase = true)) {
                // lap content is read by this handler
            } else if ("name".equals(tag, ignoreCase = true)) {
                text = b_!!.readText()
            } else if ("track".equals(tag, ignoreCase = true)) {
                // The previous container is passed in and reset for reuse. If the new track is
                // empty, the null result replaces it.
                currentData = KmlTrackParser.readTrack(parser, parser.parser, currentData)
            } else {
                b_!!.readContentUntil(tag!!)
            }
        }

        return true
    }

    override fun onReset() {

        when (type) {
            0 -> {
            }
            else -> {
            }
        }
    }
}
