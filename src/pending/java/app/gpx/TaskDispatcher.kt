package app.gpx

import app.route.ValueHolderRoute
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import app.time.DateParser
import app.track.TrackStatsUpdater
import locus.api.objects.extra.Location

/**
 * Reads the content of one element of a GPX or training file. Kind 24 reads a GPX "wpt" element
 * into a [ParsedPoint] ([target] is the [GpxParser], [extra] the point). Kind 27 reads a GPX "trk"
 * or "rte" element ([extra] is the [GpxParser], [target] the track holder); kind 28 reads a
 * training file "Track" element ([target] is the [KmlTrackParser], [extra] the track holder).
 */
class TaskDispatcher(val kind: Int, val target: Any?, val extra: Any?) : SensorListener {

    // kind 28: the track point being read, null outside a Trackpoint element
    private var location: Location? = null

    override fun matches(reader: XmlStreamReader, tag: String): Boolean {
        if (kind == 24) {
            readWaypointTag(reader, tag)
            return true
        }
        if (kind == 28) {
            readTrainingTag(reader, tag)
            return true
        }
        val container = target as TrackStatsUpdater
        val parser = extra as GpxParser
        val track = container.track
        when {
            tag.equals("name", ignoreCase = true) -> track.name = reader.readText().trim { it <= ' ' }
            tag.equals("desc", ignoreCase = true) -> track.a(30, reader.readText())
            tag.equals("cmt", ignoreCase = true) -> track.a(31, reader.readText().trim { it <= ' ' })
            tag.equals("link", ignoreCase = true) -> GpxParser.parseLink(reader, track, parser.dataPipe)
            // A new segment after some points starts with a break.
            tag.equals("trkseg", ignoreCase = true) -> if (track.H.isNotEmpty()) container.updateTrackStats()
            tag.equals("trkpt", ignoreCase = true) -> GpxParser.parseRoutePoint(parser, reader, PointType.TRKPT, container, null)
            tag.equals("rtept", ignoreCase = true) -> GpxParser.parseRoutePoint(parser, reader, PointType.RTEPT, container, null)
            // the gpx_style line that GpxWriter writes into the track extensions
            tag.equals("line", ignoreCase = true) ->
                reader.forEachChildWith(handlers.MultiTypeHandler(GpxParser.getOrCreateStyle(container)!!.e, 22))
            else -> {}
        }
        return true
    }

    override fun onItemChecked(reader: XmlStreamReader, tag: String): Boolean {
        if (kind == 24) {
            return !tag.equals("wpt", ignoreCase = true)
        }
        if (kind == 28) {
            if ("Trackpoint".equals(tag, ignoreCase = true)) {
                // Points without a position (pauses of the recording) are dropped.
                location?.let { if (it.latitude != 0.0 || it.longitude != 0.0) (extra as TrackStatsUpdater).addPoint3(it, false) }
                location = null
                return true
            }
            return !"Track".equals(tag, ignoreCase = true)
        }
        if (!tag.equals("trk", ignoreCase = true) && !tag.equals("rte", ignoreCase = true)) {
            return true
        }
        // The finished track goes to the result sink and the parser may start the next one.
        val parser = extra as GpxParser
        parser.resultSink?.addTrackImport((target as TrackStatsUpdater).track, parser.dataPipe)
        parser.lastState = parser.state
        parser.state = 0
        return false
    }

    override fun onReset() {}

    // one tag inside a GPX waypoint; a geocache element attaches its data to the point
    private fun readWaypointTag(reader: XmlStreamReader, tag: String) {
        val parser = target as GpxParser
        val parsed = extra as ParsedPoint
        val point = parsed.point ?: return
        if (GpxParser.parsePointElement(parser, tag, reader, point, parsed.geocache, false)) return
        if (GpxParser.parseLocationElement(parser, tag, reader, point.H)) return
        if (tag.equals("groundspeak:cache", ignoreCase = true) || tag.equals("cache", ignoreCase = true)) {
            GpxParser.parseGeocache(parser, reader, GeocacheItem(point, parsed.geocache))
            point.I = parsed.geocache
        }
    }

    // one tag inside a training file track; values outside a Trackpoint are ignored
    private fun readTrainingTag(reader: XmlStreamReader, tag: String) {
        if ("Trackpoint".equals(tag, ignoreCase = true)) {
            location = Location()
            return
        }
        val loc = location ?: return
        when {
            "Time".equals(tag, ignoreCase = true) -> loc.time = DateParser.parseIso(reader.readText())
            "LatitudeDegrees".equals(tag, ignoreCase = true) -> reader.readText().trim().toDoubleOrNull()?.let { loc.z(it) }
            "LongitudeDegrees".equals(tag, ignoreCase = true) -> reader.readText().trim().toDoubleOrNull()?.let { loc.A(it) }
            "AltitudeMeters".equals(tag, ignoreCase = true) -> reader.readText().trim().toDoubleOrNull()?.let { loc.l(it) }
            // Value appears in a training file track point only inside HeartRateBpm.
            "Value".equals(tag, ignoreCase = true) ->
                reader.readText().trim().toIntOrNull()?.takeIf { it > 0 }?.let { loc.D(it.toShort()) }
            "Cadence".equals(tag, ignoreCase = true) ->
                reader.readText().trim().toIntOrNull()?.takeIf { it > 0 }?.let { loc.C(it.toShort()) }
            else -> {}
        }
    }
}
