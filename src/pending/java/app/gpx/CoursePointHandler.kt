package app.gpx

import app.actions.AppHelpers
import app.gis.GisUtils
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import app.time.DateParser
import app.track.TrackStatsUpdater
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Point

/**
 * Reads one "CoursePoint" of a training file course into a waypoint of [data], the track read so
 * far. The point type (Left, Right, Straight, ...) becomes the route action of the waypoint and
 * the notes its description. A course point read before any track, or without a position, is
 * dropped.
 */
class CoursePointHandler(val parser: KmlTrackParser, val data: TrackStatsUpdater?) : SensorListener {

    private val location = Location()
    private var name = ""
    private var notes: String? = null
    private var type = PointRteAction.UNDEFINED

    override fun matches(reader: XmlStreamReader, tag: String): Boolean {
        when {
            "Name".equals(tag, ignoreCase = true) -> name = reader.readText().trim()
            "Time".equals(tag, ignoreCase = true) -> location.time = DateParser.parseIso(reader.readText())
            "LatitudeDegrees".equals(tag, ignoreCase = true) -> reader.readText().trim().toDoubleOrNull()?.let { location.z(it) }
            "LongitudeDegrees".equals(tag, ignoreCase = true) -> reader.readText().trim().toDoubleOrNull()?.let { location.A(it) }
            "AltitudeMeters".equals(tag, ignoreCase = true) -> reader.readText().trim().toDoubleOrNull()?.let { location.l(it) }
            "PointType".equals(tag, ignoreCase = true) -> type = AppHelpers.parseDirection(reader.readText().trim()) ?: PointRteAction.UNDEFINED
            "Notes".equals(tag, ignoreCase = true) -> notes = reader.readText()
            else -> {}
        }
        return true
    }

    override fun onItemChecked(reader: XmlStreamReader, tag: String): Boolean {
        if (!"CoursePoint".equals(tag, ignoreCase = true)) return true
        val holder = data ?: return false
        if (location.latitude == 0.0 && location.longitude == 0.0) return false
        val point = Point(name, location)
        if (type != PointRteAction.UNDEFINED) {
            GisUtils.setPointExtraType(point, type)
        }
        notes?.takeIf { it.isNotBlank() }?.let { point.a(30, it) }
        holder.appendPoint(point)
        return false
    }

    override fun onReset() {}
}
