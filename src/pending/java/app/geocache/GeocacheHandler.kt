package app.geocache

import app.gpx.GeocacheItem
import app.gpx.GpxParser
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import locus.api.objects.geocaching.GeocachingData

/**
 * Reads the children of a GPX "groundspeak:cache" element (namespace prefix already removed) into
 * [cache]; [code] (the waypoint name) becomes the cache code. Both descriptions are stored
 * together, compressed, with the length of the short one, as the GPX writer reads them back. Logs,
 * attributes and travel bugs are skipped.
 */
class GeocacheHandler(
    val cache: GeocachingData,
    val parser: GpxParser,
    val item: GeocacheItem,
    val code: String
) : SensorListener {

    private var shortDescription = ""
    private var longDescription = ""

    init {
        cache.d(code)
    }

    override fun matches(reader: XmlStreamReader, tag: String): Boolean {
        when (tag.lowercase()) {
            "name" -> cache.f = reader.readText().trim()
            "placed_by" -> cache.C = reader.readText().trim()
            "owner" -> cache.D = reader.readText().trim()
            "type" -> {
                val index = TYPES.indexOfFirst { it.equals(reader.readText().trim(), ignoreCase = true) }
                if (index >= 0) cache.H = index
            }
            "container" -> {
                val name = reader.readText().trim()
                // the container names are those GeocachingData.b() gives for each index
                cache.I = (0 until CONTAINER_COUNT).firstOrNull { cache.I = it; cache.b().equals(name, ignoreCase = true) } ?: 0
            }
            "difficulty" -> reader.readText().trim().replace(',', '.').toFloatOrNull()?.let { cache.J = it }
            "terrain" -> reader.readText().trim().replace(',', '.').toFloatOrNull()?.let { cache.K = it }
            "favorite_points" -> reader.readText().trim().toIntOrNull()?.let { cache.b0 = it }
            "country" -> cache.L = reader.readText().trim()
            "state" -> cache.M = reader.readText().trim()
            "short_description" -> shortDescription = reader.readText()
            "long_description" -> longDescription = reader.readText()
            "encoded_hints" -> cache.P = reader.readText().trim()
            "personal_note" -> cache.W = reader.readText()
            // the app's own note, written by GpxWriter as locus:personal_note (a prefix not removed)
            "locus:personal_note" -> cache.U = reader.readText()
            "logs", "attributes", "travelbugs" -> reader.readContentUntil(tag)
            else -> {}
        }
        return true
    }

    override fun onItemChecked(reader: XmlStreamReader, tag: String): Boolean {
        if (!tag.equals("cache", ignoreCase = true)) return true
        val text = shortDescription + longDescription
        if (text.isNotEmpty()) {
            val out = ByteArrayOutputStream()
            GZIPOutputStream(out).use { it.write(text.toByteArray()) }
            cache.N = out.toByteArray()
            cache.O = shortDescription.length
        }
        return false
    }

    override fun onReset() {}

    companion object {
        private const val CONTAINER_COUNT = 8

        // cache type names by the type index, as the GPX writer names them
        private val TYPES = listOf(
            "Traditional Cache", "Multi-Cache", "Unknown Cache", "Virtual Cache", "EarthCache",
            "Project APE Cache", "Letterbox", "Wherigo Cache", "Event Cache", "Mega-Event Cache",
            "Cache In Trash Out Event", "GPS Adventure", "Webcam Cache", "Location-less", "Benchmark",
            "Maze Exhibit", "Waymark", "Groundspeak", "L&F Event", "L&F Celebration",
            "Giga-Event Cache", "Lab Cache", "HQ Block Party"
        )
    }
}
