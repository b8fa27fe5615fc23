package app.route

import app.gis.GisUtils
import app.gpx.GpxParser
import app.gpx.PointType
import app.route2.RouteExtensionListener
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import app.track.TrackStatsUpdater
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Point

/**
 * Reads the children of one GPX track or route point into [point] and, when the element closes,
 * adds it to [container]. Track points give only their location; route points that carry a name
 * or a maneuver are linked to the track as waypoints as well. [closingTag] overrides the element
 * name that ends the point; [points] collects the Garmin shaping points (gpxx:rpt) of a route point.
 */
class ValueHolderRoute(
    val parser: GpxParser,
    val point: Point,
    val type: PointType,
    val points: ArrayList<Any?>,
    val closingTag: String?,
    val container: TrackStatsUpdater?
) : SensorListener {

    override fun matches(reader: XmlStreamReader, tag: String): Boolean {
        if (GpxParser.parsePointElement(parser, tag, reader, point, null, false)) return true
        if (GpxParser.parseLocationElement(parser, tag, reader, point.H)) return true
        // Route point extensions (turn, leg distance and time, street, gpxx:rpt) up to </extensions>;
        // -1 is the listener's 'no turn angle given'.
        if (type == PointType.RTEPT && tag.equals("extensions", ignoreCase = true)) {
            reader.forEachChildWith(RouteExtensionListener().also {
                it.point = point; it.rptLocations = points; it.velocityVector = parser; it.turnAngle = -1f
            })
            return true
        }
        // Garmin track point extensions, with any namespace prefix.
        val name = tag.substringAfter(':')
        when {
            name.equals("hr", ignoreCase = true) ->
                reader.readText().trim().toIntOrNull()?.takeIf { it > 0 }?.let { point.H.D(it.toShort()) }
            name.equals("cad", ignoreCase = true) ->
                reader.readText().trim().toIntOrNull()?.takeIf { it >= 0 }?.let { point.H.C(it.toShort()) }
            name.equals("atemp", ignoreCase = true) ->
                reader.readText().trim().toFloatOrNull()?.let { point.H.H(it) }
            // GpxWriter puts speed and course of GPX 1.1 into the extension, and power beside it.
            name.equals("speed", ignoreCase = true) || name.equals("course", ignoreCase = true) ->
                GpxParser.parseLocationElement(parser, name, reader, point.H)
            name.equals("power", ignoreCase = true) ->
                reader.readText().trim().toFloatOrNull()?.let { point.H.E(it) }
            else -> {}
        }
        return true
    }

    override fun onItemChecked(reader: XmlStreamReader, tag: String): Boolean {
        val end = closingTag ?: if (type == PointType.TRKPT) "trkpt" else "rtept"
        if (!tag.equals(end, ignoreCase = true)) return true
        val holder = container ?: return false
        if (type == PointType.RTEPT && (point.name.isNotEmpty() || GisUtils.getPointExtraType(point) != PointRteAction.UNDEFINED)) {
            holder.insertPoint(point, true, false)
        } else {
            holder.addPoint3(point.H, false)
        }
        points.forEach { holder.addPoint3(it as Location, false) }
        return false
    }

    override fun onReset() {}
}
