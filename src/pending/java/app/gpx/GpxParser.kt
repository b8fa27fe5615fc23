/*
 * Reads GPX-style XML elements into points, routes and tracks. parseDocument first clears the
 * parser state and stores the ColorPickerHost, whose reader supplies the XML, along with the
 * BaseGeoImporter sink. It then walks the document's children with a GpxTagHandler that calls back
 * into this instance. The companion helpers handle single elements: parsePointElement and
 * parseLocationElement fill a Point or Location from one child tag, while addRTETracks,
 * parseGeocache, parseLink and parseUrlName read nested structures. readFile is separate: it opens
 * its own reader on a path and walks it with an ElementHandler that receives a Counter.
 */
package app.gpx

import app.sensor.listener.parseUntil
import app.actions.AppHelpers
import app.config.ImportConfig
import app.locus.delegates.DelegateHolder as ElementHandler
import app.fileimport.Counter
import app.geo.filter.BaseGeoImporter
import app.geo4.PointHelper
import app.geocache.GeocacheHandler
import app.gis.GisUtils
import handlers.MultiTypeHandler as GpxTagHandler
import app.numbers.NumberParser
import app.route.ValueHolderRoute
import app.sensor.listener.XmlStreamReader
import app.stream.StreamCloser
import styling.StyleUtils
import textutil.TextChecks as StringHelper
import app.time.DateParser
import app.tolerance.TolerancePropertyAction
import app.track.TrackStatsUpdater
import app.util.android.AndroidUtils
import app.wire.ColorPickerHost
import audio.AudioFocusController
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlin.jvm.internal.Ref
import locus.api.objects.extra.Location
import locus.api.objects.extra.a_2
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import locus.api.objects.geocaching.GeocachingData
import locus.api.objects.styles.GeoDataStyle
import java.io.File

class GpxParser : AudioFocusController(17) {

    /**
     * parseDocument sets this. addRTETracks later casts its reader to XmlStreamReader, and
     * parsePointElement passes it to parseLink, so those calls need parseDocument to have run
     * first.
     */
    lateinit var dataPipe: ColorPickerHost
    var resultSink: BaseGeoImporter? = null
    /**
     * A value of 0 means no route or track is open. addRTETracks refuses to start another while it
     * is non-zero, and it saves the value it replaces in lastState.
     */
    var state: Int = 0
    var lastState: Int = 0
    var timestamp: Long = 0L
    /**
     * When this is non-empty, addRTETracks attaches it as a URL to each track it creates.
     */
    var filePath: String? = null
    var importConfig: ImportConfig? = null

    var gpxNamespacePrefix: String = "gpxx"
    var gpxtpxNamespacePrefix: String = "gpxtpx"
    var locusNamespacePrefix: String = "locus"

    override fun getFormat(): DataFormat = DataFormat.XML

    /**
     * Before the walk, state, lastState and timestamp are reset and the gpx_style prefix is added
     * to the reader. The walk runs synchronously inside this call, and the method always returns
     * null.
     */
    override fun parseDocument(c: ColorPickerHost, s: BaseGeoImporter): String? {
        state = 0
        lastState = 0
        dataPipe = c
        resultSink = s
        timestamp = 0L
        (c.reader as XmlStreamReader).addTagPrefix("gpx_style")
        (dataPipe.reader as XmlStreamReader).forEachChildWith(GpxTagHandler(this, 21))
        return null
    }

    /**
     * Opens a new XmlStreamReader on the given path and registers the kml prefix. It walks the
     * children with an ElementHandler that receives the Counter, then closes the reader.
     */
    override fun readFile(d: Counter, s: String) {
        val b = XmlStreamReader(File(s))
        b.addTagPrefix("kml")
        b.forEachChildWith(ElementHandler(d, 21))
        b.close()
    }

    /** Starts reading a route (state 11) or a track (state 12); see [addRTETracks]. */
    fun startTrack(newState: Int) = addRTETracks(this, newState)

    companion object {

        // handles one child element of a point, returns false for tags it does not know
        fun parsePointElement(parser: GpxParser, tag: String, reader: XmlStreamReader, point: Point, cacheData: GeocachingData?, typeFromComment: Boolean): Boolean {
            if (tag.equals("cmt", ignoreCase = true)) {
                val comment = reader.readText().trim { it <= ' ' }
                // An empty comment still counts as handled, but nothing is stored for it.
                if (comment.isEmpty()) {
                    return true
                }
                // With typeFromComment set, a comment that parseDirection maps to a defined
                // PointRteAction becomes the point's extra type and is not kept as text. Any other
                // comment falls through and is passed to point.a with 31. The !! throws if
                // parseDirection returns null.
                if (typeFromComment) {
                    val type = AppHelpers.parseDirection(comment)!!
                    if (type != PointRteAction.UNDEFINED) {
                        GisUtils.setPointExtraType(point, type)
                        return true
                    }
                }
                point.a(31, comment)
                return true
            }
            if (tag.equals("date_created", ignoreCase = true)) {
                val time = parseTime(reader.readText())
                // Only a positive time is applied. parseTime maps the epoch string to 0, so that
                // string leaves point.c as it was.
                if (time > 0L) {
                    point.c = time
                }
                return true
            }
            if (tag.equals("desc", ignoreCase = true)) {
                val description = reader.readContentUntil("desc")
                point.a(30, description)
                return true
            }
            if (tag.equals("link", ignoreCase = true)) {
                parseLink(reader, point, parser.dataPipe)
                return true
            }
            if (tag.equals("name", ignoreCase = true)) {
                point.name = reader.readText().trim { it <= ' ' }
                return true
            }
            if (tag.equals("sym", ignoreCase = true)) {
                val symbol = reader.readText().trim { it <= ' ' }
                if (symbol.isEmpty()) {
                    return true
                }
                // These two symbols are checked only when cacheData is present. In that case they
                // set cacheData.Z and return before any type lookup. Without cache data, they go
                // through parseDirection like any other symbol.
                if (symbol.equals("Geocache Found", ignoreCase = true) && cacheData != null) {
                    cacheData.Z = true
                    return true
                }
                if (symbol.equals("Geocache", ignoreCase = true) && cacheData != null) {
                    cacheData.Z = false
                    return true
                }
                val type = AppHelpers.parseDirection(symbol)!!
                if (type != PointRteAction.UNDEFINED) {
                    GisUtils.setPointExtraType(point, type)
                    return true
                }
                // A symbol that parseDirection does not recognise is passed to point.a with 5, but
                // only while getDataName returns an empty string for the point.
                if (app.geo2.GeoDataHelper.getDataName(point).isEmpty()) {
                    point.a(5, symbol)
                }
                return true
            }
            if (tag.equals("url", ignoreCase = true)) {
                GisUtils.addUrlAttachment(point, reader.readText(), null)
                return true
            }
            if (tag.equals("urlname", ignoreCase = true)) {
                parseUrlName(point, reader.readText())
                return true
            }
            return false
        }

        // Fills the item's GeocachingData from the id, available, archived and memberonly
        // attributes, then lets GeocacheHandler read the children under the groundspeak prefix. A
        // missing boolean attribute leaves its field unchanged. toBoolean yields true only for
        // "true" in any letter case, so "1" or "yes" gives false. The cache's f is set to the
        // geoData's b, which is read before the children are parsed.
        fun parseGeocache(parser: GpxParser, reader: XmlStreamReader, item: GeocacheItem) {
            val name = item.geoData.b
            val cache = item.cacheData
            cache.a = NumberParser.parseInt(0, reader.getAttribute("id", false))
            cache.f = name
            reader.getAttribute("available", false)?.let { cache.c = it.toBoolean() }
            reader.getAttribute("archived", false)?.let { cache.d = it.toBoolean() }
            reader.getAttribute("memberonly", false)?.let { cache.e = it.toBoolean() }
            val prefix = "groundspeak"
            reader.addTagPrefix(prefix)
            reader.forEachChildWith(GeocacheHandler(cache, parser, item, name))

            // remove the namespace again once the cache content is read
            if (prefix.isBlank()) {
                return
            }
            // The namespace key ends in a colon, so the prefix "groundspeak" removes the entry
            // "groundspeak:".
            val key = if (!prefix.endsWith(":")) "$prefix:" else prefix
            reader.namespaces.remove(key)
        }

        // Only one route or track can be open at a time. If state is non-zero, the method logs a
        // warning and returns without consuming the element. Otherwise it records the state,
        // creates a Track with c set to 0 and wraps it in a TrackStatsUpdater. It attaches
        // filePath, then lets TaskDispatcher type 27 read the children with that container and
        // this parser.
        fun addRTETracks(d: GpxParser, newState: Int) {
            if (d.state != 0) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "parseTrack() - state error, last:" + d.state + ", " + d.lastState, null)
                }
                return
            }
            d.lastState = d.state
            d.state = newState
            val track = Track()
            track.c = 0L
            val container = TrackStatsUpdater(track, null)
            if (StringHelper.isNotEmpty(d.filePath)) {
                GisUtils.addUrlAttachment(track, d.filePath!!, null)
            }
            (d.dataPipe.reader as XmlStreamReader).forEachChildWith(TaskDispatcher(27, container, d))
        }

        // The point starts with an empty name at the lat and lon attributes, passes through
        // PointHelper.updateLocation, and gets c set to 0. ValueHolderRoute then reads its
        // children, receiving a new empty list, the PointType, str and the optional track
        // container.
        fun parseRoutePoint(gpxParser: GpxParser, d: XmlStreamReader, c: PointType, trackStatsUpdater: TrackStatsUpdater?, str: String?) {
            val location = Location()
            location.z(NumberParser.parseDouble(d.getAttribute("lat", false)))
            location.A(NumberParser.parseDouble(d.getAttribute("lon", false)))
            val nO = Point("", location)
            PointHelper.updateLocation(nO, location, true, false)
            nO.c = 0L
            d.forEachChildWith(ValueHolderRoute(gpxParser, nO, c, ArrayList<Any?>(), str, trackStatsUpdater))
        }

        // sets the text of the last URL link of the point
        fun parseUrlName(geoData: Point, str: String) {
            // Nothing happens when the point has no e, the text is empty, or there is no URL
            // entry. Only the last URL entry is relabelled.
            if (geoData.e != null && str.isNotEmpty()) {
                val list = geoData.e!!.e(a_2.URL)
                if (!list.isEmpty()) {
                    val last = list[list.size - 1]
                    val h22 = geoData.e!!
                    val url = last.b
                    if (url.isNotEmpty()) {
                        // Keys 1200 through 1299 are scanned in order. Only the first value that
                        // ends with the URL is removed, and the scan is skipped when the URL is
                        // empty. After that, the URL is added again with str as its text.
                        for (key in 1200..1299) {
                            val value: String? = h22.f(key)
                            if (value != null && value.endsWith(url)) {
                                h22.a.remove(key)
                                break
                            }
                        }
                    }

                    val h3 = geoData.e!!
                    h3.a(a_2.URL, str, last.b)
                }
            }
        }

        // The first call gives the track a GeoDataStyle with StyleUtils defaults. Later calls
        // return that same object, so changes made to it are kept.
        fun getOrCreateStyle(container: TrackStatsUpdater): GeoDataStyle? {
            val geoData = container.track
            if (geoData.f == null) {
                val style = GeoDataStyle("")
                StyleUtils.applyDefaults(style)
                geoData.f = style
            }
            return geoData.f
        }

        fun parseLink(xmlStreamReader: XmlStreamReader, geoData: GeoData, colorPickerHost: ColorPickerHost) {

            // load all attributes
            try {
                // A missing href becomes an empty string, so the link text and type are still
                // read.
                val xRef = xmlStreamReader.getAttribute("href", false) ?: ""
                // These Ref holders let TolerancePropertyAction write the link text and type
                // during parseUntil. The values are read once parseUntil returns, and both stay
                // empty if it never sets them.
                val linkText = Ref.ObjectRef<String>()
                linkText.element = ""
                val linkType = Ref.ObjectRef<String>()
                linkType.element = ""
                xmlStreamReader.parseUntil("link", TolerancePropertyAction(5, linkText, linkType))

                // load data
                StreamCloser.applyLink(geoData, xRef, linkText.element, linkType.element, colorPickerHost)
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "parseLink(" + xmlStreamReader + ", " + geoData + "), problem with loading link", e)
                }
            }
        }

        // time of the epoch start is treated as "no time"
        fun parseTime(text: String): Long {
            // This is an exact string match. An epoch written without milliseconds, for example,
            // is passed on to DateParser.parseIso.
            if (text == "1970-01-01T00:00:00.000Z") {
                return 0L
            }
            return DateParser.parseIso(text)
        }

        // handles one child element of a location, returns false for tags it does not know
        fun parseLocationElement(parser: GpxParser, tag: String, reader: XmlStreamReader, location: Location): Boolean {
            if (tag.equals("course", ignoreCase = true)) {
                // Blank text gives 0. Otherwise the text is trimmed, commas become points and BOM
                // characters are removed, so " 12,5" reads as 12.5f. Text that still does not
                // parse as a float also gives 0. The hdop, pdop, vdop and speed branches below use
                // the same conversion.
                val value = reader.readText().toString().takeIf { !it.isBlank() }?.trim()
                    ?.replace(",", ".")?.replace("\ufeff", "")?.toFloatOrNull()
                location.m(value ?: 0.0f)
                return true
            }
            if (tag.equals("ele", ignoreCase = true)) {
                location.l(NumberParser.parseDouble(reader.readText()))
                return true
            }
            if (tag.equals("hdop", ignoreCase = true)) {
                val value = reader.readText().toString().takeIf { !it.isBlank() }?.trim()
                    ?.replace(",", ".")?.replace("\ufeff", "")?.toFloatOrNull()
                location.j(value ?: 0.0f)
                return true
            }
            // pdop is handled only while location.c(13) is null, and its value goes to the same
            // setter, j, as hdop. Otherwise the tag matches no branch and the method returns
            // false.
            if (tag.equals("pdop", ignoreCase = true) && location.c(13.toByte()) == null) {
                val value = reader.readText().toString().takeIf { !it.isBlank() }?.trim()
                    ?.replace(",", ".")?.replace("\ufeff", "")?.toFloatOrNull()
                location.j(value ?: 0.0f)
                return true
            }
            if (tag.equals("vdop", ignoreCase = true)) {
                val value = reader.readText().toString().takeIf { !it.isBlank() }?.trim()
                    ?.replace(",", ".")?.replace("\ufeff", "")?.toFloatOrNull()
                location.k(value ?: 0.0f)
                return true
            }
            if (tag.equals("speed", ignoreCase = true)) {
                val value = reader.readText().toString().takeIf { !it.isBlank() }?.trim()
                    ?.replace(",", ".")?.replace("\ufeff", "")?.toFloatOrNull()
                val speed = value ?: 0.0f
                // Only values from 0 up to just below 500 are applied, so 600 or -1 is dropped,
                // though the tag still counts as handled. An unparseable value becomes 0 and is
                // set.
                if (speed >= 0.0 && speed < 500.0f) {
                    location.F(speed)
                }
                return true
            }
            if (tag.equals("time", ignoreCase = true)) {
                // Unlike date_created, this assigns even when parseTime returns 0.
                location.D = parseTime(reader.readText())
                return true
            }
            return false
        }
    }
}
