/*
 * Static helpers for map data. Most of them read or write typed values that GeoData, Point, Track
 * and Location keep as text or bytes under numeric keys; the rest cover KML import, draw styles,
 * map-download dialogs and small Android, Compose and collection utilities. KML import runs from
 * handleFeature through handleGeometry and the unfinished-track handlers to handleFinishedTrack.
 * Points and finished tracks get their names, descriptions, attachments and styles from
 * applyFeatureData before the import handler receives them. Mutable companion fields hold shared
 * state: lazily built styles, the sun position that updateSunPosition refreshes at most once a
 * minute, and the cached instant-app answer. Paired getters and setters must keep the same keys
 * and defaults.
 */
package app.gis

import app.ui10.BaseActivity as CustomActivity
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Base64
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import bounds.LatLonRect
import geometry.GeoRect
import cache.AttachmentCache
import common.Errors as Failures
import checks.Preconditions
import com.dradenia.android.library.dbData.domain.model.Folder
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.mapDownload.MapDownloadConfig
import com.dradenia.locus.features.mapDownload.MapDownloadService
import com.dradenia.locus.gis.data.DbItemSimple
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.hardware.location.GisMetadata
import com.dradenia.locus.maps.services.wms.objects.WmsCapaLayer
import app.common.AppContext
import common.DateFormatType
import app.common.ResourceStrings as Res
import common.TimeFormatter
import core.CoreServices
import database.RowValues
import database.TrackDatabase
import diagnostics.TraceException
import diagnostics.TraceInfo
import app.ui10.BaseActivity as DialogActivity
import app.dialog.DialogBuilder
import app.dialog.DialogType
import app.mapdownload.MapDownloadCreatingFragment
import downloads.MapDownloadStarter
import app.kml.KmlData
import app.kml.KmlDocument
import app.kml.KmlFeature
import app.kml.KmlFolder
import app.kml.KmlGroundOverlay
import app.kml.KmlLink as KmlNetworkLink
import features.KmlPlacemark
import app.kml.KmlScreenOverlay
import app.location3.FileUtils
import files.MediaTypes
import app.helper.FragmentHelper
import geometries.KmlGeometry
import geometries.KmlLineString
import geometries.KmlMultiGeometry
import geometries.KmlMultiTrack
import geometries.KmlPoint
import geometries.KmlPolygon
import geometries.KmlTrack
import geo.projection.GeometryUtils
import app.project2.ProjectsManager
import app.autozoom.FeatureUtils
import app.data.GeometryType
import com.dradenia.locus.gis.project.Project
import geo.projection.GeometryConverter
import gps.LocationSource
import handlers.GxTrackHandler
import textutil.TextChecks
import app.intent.AppUtils
import app.geo.filter.BaseGeoImporter as KmlImportHandler
import listeners.DownloadDialogListener
import locus.api.objects.extra.GeoDataExtra
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import locus.api.objects.styles.GeoDataStyle
import app.map.MapHelper
import media.FeatureFile
import app.map.layer.BitmapOverlay as GroundOverlayItem
import app.map.layer.RemoteOverlay as NetworkLinkItem
import app.map.layer.IconOverlay as ScreenOverlayItem
import app.wire.ColorPickerHost as ParsingContext
import projection.ProjectionManager
import recording.TrackRecorder
import app.binary.ByteArrayReader as DataReader
import strings.StringMatcher
import app.kml2.KmlStyle
import app.kml2.KmlStyleMap
import app.kml2.KmlStyleSelector
import app.kml2.KmlStyleState
import styling.StyleUtils
import theme.ThemeColors
import astro.SunPosition
import app.colors.ColorPalette
import timing.TimeList
import tracks.TrackBuilder
import uitools.UiHelper
import app.ui4.ViewUtils
import xml.XmlTagReader
import java.io.CharConversionException
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.RejectedExecutionException
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment.Vertical
import androidx.compose.ui.Modifier
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable

abstract class GisUtils {

    abstract fun describe(): String

    companion object {

        /**
         * The list is a view over the vararg array, not a copy, so it has a fixed size, and a Java
         * caller that passes its own array sees later writes to that array through the list.
         */
        @JvmStatic
        fun <T> asList(vararg items: T): List<T> = items.asList()

        /** The items of [items] as a list, in order. */
        @JvmStatic
        fun <T> listOf(items: Array<out T>): List<T> = items.asList()

        /**
         * Whether the item carries an extra parameter under the given key.
         */
        @JvmStatic
        fun hasGeoDataByte(data: GeoData, key: Byte): Boolean = data.d(key.toInt())

        /**
         * The application context for which instantApp was last computed. isInstantApp reuses the
         * cached answer only while the caller's application context is this same object.
         */
        @JvmField
        var instantAppContext: Context? = null

        /**
         * Cached answer of isInstantApp. It is null before the first computation and is reset to
         * null at the start of each recomputation.
         */
        @JvmField
        var instantApp: Boolean? = null

        const val FLAG_NONE = 0

        /**
         * Wall-clock milliseconds of the last sunPosition update. It starts at 0, so the first
         * call of updateSunPosition that finds a location recomputes.
         */
        @JvmField
        var lastSunPositionTime = 0L

        /**
         * Last result of calculateSunPosition, written only by updateSunPosition. It stays null
         * until a location has been available.
         */
        @JvmField
        var sunPosition: SunPosition? = null

        /**
         * Built on the first call of getStartStyle and then returned for every track, so a change
         * made to that object shows on all tracks.
         */
        @JvmField
        var trackStartStyle: GeoDataStyle? = null

        // --- mainact: style of the track finish marker, created once and shared by all track items ---
        @JvmField
        var finishStyle: GeoDataStyle? = null

        @JvmField
        var secondaryStyle: GeoDataStyle? = null

        const val MODE_NONE = 0

        // builds the Java getter name ("get" + capitalized property) for the given property
        @JvmStatic
        fun getterName(property: String): String {
            val length = property.length
            val chars = CharArray(length + 3)
            chars[0] = 'g'
            chars[1] = 'e'
            chars[2] = 't'
            // Only an ASCII lowercase first letter is uppercased, by subtracting 32. So "name"
            // becomes "getName", while "URL" gives "getURL" and "_id" gives "get_id"; the other
            // characters are copied unchanged. An empty property throws on property[0].
            var first = property[0]
            if (first >= 'a' && first <= 'z') {
                first -= 32
            }
            chars[3] = first
            for (i in 1 until length) {
                chars[i + 3] = property[i]
            }
            return String(chars)
        }

        /**
         * Always throws ArithmeticException, so a call never returns normally; throwIndexOverflow
         * works the same way with its own message.
         */
        @JvmStatic
        fun throwCountOverflow() {
            throw ArithmeticException("Count overflow has happened.")
        }

        @JvmStatic
        fun getGisMetadata(location: Location): GisMetadata? {
            // The metadata is stored on the location as Base64 text under key 61. It is decoded
            // with flag 0 (Base64.DEFAULT) and read through app.util8.ObjectReader into a new
            // GisMetadata. A missing key gives null; updateGisMetadata writes the same key in the
            // same encoding.
            val encoded = location.g(61)
            if (encoded != null) {
                val reader = app.util8.ObjectReader(Base64.decode(encoded, 0))
                return GisMetadata().also { it.read(reader) }
            }
            return null
        }

        /** [getGisMetadata] under the name that the location readers use. */
        @JvmStatic
        fun readGisMetadata(location: Location): GisMetadata? = getGisMetadata(location)

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun getInLatLon(rect: LatLonRect, systemId: Int): LatLonRect? {
            // A system with no definition in the registry gives null at once. Otherwise a
            // transform is built from the definition and applied to both corners, and each
            // transformed corner must pass GeometryUtils.isValidNonZeroLocation.
            val definition = CoreServices.core().getCrsRegistry().getProjString(systemId)
            if (definition != null) {
                val transform = ProjectionManager.getInstance().createTransform(AppContext.getApp(), definition)
                val first = transform.transform(rect.x1, rect.y1)
                val second = transform.transform(rect.x2, rect.y2)
                if (GeometryUtils.isValidNonZeroLocation(first[0], first[1], true) && GeometryUtils.isValidNonZeroLocation(second[0], second[1], true)) {
                    return LatLonRect(first[0], first[1], second[0], second[1])
                }
                val category = LogCategory.GENERAL
                // The same threshold pattern recurs throughout the file: 3 guards debug, 5 warning
                // and 6 error messages. The log text, including both joined coordinate arrays, is
                // built only when the category admits that level.
                if (category.minPriority.value <= 5) {
                    val logger = Logger.logger ?: LoggerDefault
                    val tag = Logger.getTag(category, null)
                    val firstText = first.joinToString()
                    val secondText = second.joinToString()
                    logger.logW(tag, "getInLatLon($rect, $systemId), result: $firstText, $secondText", null)
                }
            }
            return null
        }

        /**
         * [rect]'s corners (either order) from the system [systemId] into WGS84, as min/max
         * longitude and latitude; null where [getInLatLon] gives null. WmsCapaLayer.getBoundingBox.
         */
        @JvmStatic
        fun toLatLonBounds(rect: GeoRect, systemId: Int): GeoRect? =
            getInLatLon(LatLonRect(rect.minX, rect.minY, rect.maxX, rect.maxY), systemId)?.let {
                // Each axis is sorted, so the rectangle is valid whichever way round the
                // transformed corners come back. For corners (20, 50) and (10, 40), the result is
                // min (10, 40) and max (20, 50).
                GeoRect(minOf(it.x1, it.x2), minOf(it.y1, it.y2), maxOf(it.x1, it.x2), maxOf(it.y1, it.y2))
            }

        @JvmStatic
        fun locationToString(location: Location?): String {
            if (location == null) {
                return "null"
            }
            val provider = location.g(9)
            val time = TimeFormatter.formatTime(location.D, DateFormatType.FULL)
            val longitude = location.F
            val latitude = location.E
            val altitude = location.b(10)
            val accuracyHor = location.c(13)
            val accuracyVer = location.c(14)
            val speed = location.c(11)
            val bearing = location.c(12)
            return "Location [provider: $provider, time: $time, lon: $longitude, lat: $latitude, alt: $altitude" +
                    ", accH: $accuracyHor, accV: $accuracyVer, spd: $speed, bea: $bearing, ]"
        }

        @JvmStatic
        fun indices(collection: Collection<*>): IntRange {
            // For an empty collection this is 0..-1, an empty range, so a loop over it does not
            // run.
            return 0..collection.size - 1
        }

        // attaches diagnostic information as a suppressed exception, unless it is already attached
        @JvmStatic
        fun attachDiagnostics(throwable: Throwable, provider: () -> TraceInfo?): Boolean {
            val suppressed = throwable.suppressedExceptions
            // A TraceException that is already among the suppressed exceptions means diagnostics
            // were attached earlier. In that case nothing is added and false is returned, so
            // repeated calls do not stack copies.
            for (i in 0 until suppressed.size) {
                if (suppressed[i] is TraceException) {
                    return false
                }
            }
            var attach = false
            var error: Throwable? = null
            try {
                val info = provider()
                // Info is attached only if it is not complete and has frames. A provider that
                // throws still gets its exception attached as suppressed, but the method then
                // returns false.
                if (info != null && !info.isComplete && info.frames.isNotEmpty()) {
                    attach = true
                    error = TraceException(info)
                }
            } catch (e: Throwable) {
                error = e
            }
            if (error != null) {
                throwable.addSuppressed(error)
            }
            return attach
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // Gives -1 for an empty list.
            return list.size - 1
        }

        /**
         * Read-modify-write on key 61. The stored metadata, or a new GisMetadata(0) if none is
         * stored, goes through update and is then serialized and written back as Base64, in the
         * form getGisMetadata reads. Nothing happens when the param_gnss_store_gis_metadata
         * resource is false; the lookup defaults to true.
         */
        @JvmStatic
        fun updateGisMetadata(location: Location, update: (GisMetadata) -> Unit) {
            if (!Res.getBoolean(R.bool.param_gnss_store_gis_metadata, true)) {
                return
            }
            val metadata = getGisMetadata(location) ?: GisMetadata(0)
            update(metadata)
            val writer = app.util8.ObjectWriter()
            metadata.write(writer)
            location.s(Base64.encodeToString(writer.toByteArray(), 0), 61)
        }

        @JvmStatic
        fun getPointExtraType(point: Point): PointRteAction {
            val value = point.b(110)
            if (value != null) {
                val parsed = p90.f_2.e(-1, value)
                // A negative result of p90.f_2.e counts as no number, just like a missing key, and
                // both end in PointRteAction.UNDEFINED. A result of 3 leads to
                // PointRteAction.z(3).
                val number: Int? = if (parsed < 0) null else parsed
                if (number != null) {
                    return PointRteAction.z(number)
                }
            }
            return PointRteAction.UNDEFINED
        }

        /**
         * Stores the point's maneuver type under key 110, the id that [getPointExtraType] reads
         * back.
         */
        @JvmStatic
        fun setPointMnvType(point: Point, action: PointRteAction) {
            point.a(110, action.id.toString())
        }

        @JvmStatic
        fun getTrackPriority(track: Track): Int {
            // The priority is stored as text under key 120. Missing or empty text gives 100; any
            // other text goes through p90.f_2.e with 0 as its first argument.
            var value = track.b(120)
            if (value != null) {
                if (value.length <= 0) {
                    value = null
                }
                if (value != null) {
                    return p90.f_2.e(0, value)
                }
            }
            return 100
        }

        @JvmStatic
        fun getPointValue(point: Point): Float {
            // The value is stored as text under key 101 and read with p90.f_2.d. A missing key
            // gives 0.0f.
            val value = point.b(101)
            if (value != null) {
                return p90.f_2.d(value)
            }
            return 0.0f
        }

        /** Same as [getPointIndex]: index of the track point that the waypoint belongs to. */
        @JvmStatic
        fun getPointStyleIndex(point: Point): Int = getPointIndex(point)

        @JvmStatic
        fun setPointStyleIndex(point: Point, index: Int) = setPointIndex(point, index)

        @JvmStatic
        fun getPointIndex(point: Point): Int {
            // Reads key 100, which setPointIndex writes. A missing key gives -1, and setPointIndex
            // never stores a negative index as text.
            val value = point.b(100)
            if (value != null) {
                return p90.f_2.e(-1, value)
            }
            return -1
        }

        @JvmStatic
        fun isPointEnabled(point: Point): Boolean {
            // Key 111 decides. A missing or empty value means enabled. Any other text enables the
            // point only if it contains "true" in any case, or the digit 1. So "TRUE" and "10"
            // give true, while "false", "0" and "yes" give false.
            var value = point.b(111)
            if (value != null) {
                if (value.length <= 0) {
                    value = null
                }
                if (value != null) {
                    try {
                        val lower = value.lowercase(Locale.ROOT)
                        if (lower.contains("true", false)) {
                            return true
                        }
                        if (value.contains("1", false)) {
                            return true
                        }
                    } catch (e: Exception) {
                    }
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun getPointOffset(point: Point): Float {
            val value = point.b(103)
            if (value != null) {
                return p90.f_2.d(value)
            }
            return 0.0f
        }

        @JvmStatic
        fun getPointCount(point: Point): Int {
            val value = point.b(102)
            if (value != null) {
                return p90.f_2.e(0, value)
            }
            return 0
        }

        /**
         * Reads the type byte from slot 0 of the GeoDataExtra storage map extra.a. With no extra,
         * or no entry in that slot, the default 48 is returned.
         */
        @JvmStatic
        fun getGeoDataFlag(data: GeoData): Byte {
            val extra = data.e
            var bytes: ByteArray? = null
            val stored: ByteArray? = if (extra != null) {
                extra.a.get(0) as ByteArray?
            } else {
                null
            }
            if (stored != null) {
                // Only a stored array of exactly one byte counts. Any other length falls back to
                // 48, the same default setGeoDataFlag clears.
                if (stored.size == 1) {
                    bytes = stored
                }
                if (bytes != null) {
                    return bytes[0]
                }
            }
            return 48
        }

        @JvmStatic
        fun getStyleName(data: GeoData): String {
            // Key 5 holds the style name, for example the styleUrl that applyFeatureData stores
            // through setStyleName. A missing key gives an empty string, which resolveStyle treats
            // as having no style.
            val value = data.b(5)
            return value ?: ""
        }

        @JvmStatic
        fun findStyle(id: String?, styles: ArrayList<KmlStyleSelector>): KmlStyle? {
            // Returns the first KmlStyle whose non-empty id matches according to
            // StringMatcher.matches. KmlStyleMap selectors are skipped, and a null or empty id
            // returns null without scanning.
            if (id != null && id.length != 0) {
                for (selector in styles) {
                    if (selector is KmlStyle && (selector.id as String).length != 0
                        && StringMatcher.matches(selector.id as String, id)) {
                        return selector
                    }
                }
            }
            return null
        }

        /**
         * Picks the style a track is drawn with. A null track gets a new default style, with a
         * warning. The id 999899899 gets the recorder's style while track recording is allowed.
         * Otherwise the track's own style f is used if its field e is set, and a new default style
         * is returned if not.
         */
        @JvmStatic
        fun getStyleForDraw(track: Track?): GeoDataStyle {
            var result: GeoDataStyle? = null
            if (track == null) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "getStyleForDraw(), empty track, cannot get valid style", null)
                }
                val style = GeoDataStyle("")
                StyleUtils.applyDefaults(style)
                return style
            }
            if (track.a == 999899899L && Res.getBoolean(R.bool.param_allow_track_record, true)) {
                return TrackRecorder.getInstance().trackStyle
            }
            var style = track.f
            // When K is set and the id lies in 0..1000000000 and is not 999899899, the track's own
            // style is replaced by a new default style before the check below. The id 1000000001
            // is treated as 0 for this range test.
            if (track.K) {
                var id = track.a
                if (id == 1000000001L) {
                    id = 0L
                }
                if (id >= 0L && id <= 1000000000L && id != 999899899L) {
                    TrackDatabase.getInstance().getFolderId(id)
                    style = GeoDataStyle("")
                    StyleUtils.applyDefaults(style)
                    AppContext.mainActivity
                }
            }
            // A style without e falls through to a new default. Each fallback returns a new
            // object, so callers may change it without affecting other tracks.
            if (style != null) {
                if (style.e != null) {
                    result = style
                }
                if (result != null) {
                    return result
                }
            }
            val defaultStyle = GeoDataStyle("")
            StyleUtils.applyDefaults(defaultStyle)
            return defaultStyle
        }

        @JvmStatic
        fun getStartStyle(track: Track): GeoDataStyle {
            // The returned style does not depend on the track. It is the shared trackStartStyle,
            // built once from the ic_track_start drawable, so every caller gets the same object.
            val id = track.a
            if (id != 999899899L && TrackDatabase.getItemType(id) == 1
                && TrackDatabase.getInstance().getFolderId(track.a) != Folder.folderInvisibleId) {
                TrackDatabase.getInstance().getFolderId(track.a)
                AppContext.mainActivity
            }
            if (trackStartStyle == null) {
                trackStartStyle = locus.api.objects.extra.c_2.b(Res.getDrawable(R.drawable.ic_track_start), true)
            }
            return trackStartStyle!!
        }

        /** Same as [getStartStyle]. */
        @JvmStatic
        fun getTrackStartStyle(track: Track): GeoDataStyle = getStartStyle(track)

        @JvmStatic
        fun getUnfinishedDownload(): ArrayList<MapDownloadConfig>? {
            // Reads the saved download configs when the config file exists. It returns null for a
            // missing file or an empty or null list, and also when the first config's sourceType
            // is not 1, which is logged as an error. A non-null result therefore has at least one
            // entry, and showUnfinishedDownloadDialog relies on that.
            if (FileUtils.safeExists(MapDownloadConfig.getConfigFile())) {
                val configs = MapDownloadConfig.loadConfigs(MapDownloadConfig.getConfigFile())
                if (configs != null && configs.size != 0) {
                    if (configs[0].sourceType != 1) {
                        com.dradenia.android.library.logger.Logger.e(
                            "isUnfinishedDownload(), attempt to download incorrect config type")
                        return null
                    }
                    return configs
                }
            }
            return null
        }

        @JvmStatic
        fun getUnfinishedDownloads(): ArrayList<MapDownloadConfig>? = getUnfinishedDownload()

        @JvmStatic
        fun getStyleForDraw2(track: Track?): GeoDataStyle = getStyleForDraw(track)

        @JvmStatic
        fun restoreLayer2(layer: WmsCapaLayer, reader: DataReader) = restoreLayer(layer, reader)

        @JvmStatic
        fun checkNotNull(value: Any?) = checkNotNullFromProvides(value)

        /**
         * Unlike listOfItems, this returns a new ArrayList, so the caller may add to it or remove
         * from it.
         */
        @JvmStatic
        fun <T> newArrayList(vararg elements: T): ArrayList<T> = mutableListOfItems(*elements)

        @JvmStatic
        fun <T> toList(element: T): List<T> = singletonList(element)

        @JvmStatic
        fun toIdList(id: Long): List<Long> = singletonList(id)

        /**
         * Reads a line height from the text appearance styleRes through the attribute array
         * cz.a_2.J, trying index 4 and then index 2. Unit 2 (TypedValue.COMPLEX_UNIT_SP) is
         * multiplied by density only, so the user's font scale is ignored: 20 at density 2.0 gives
         * 40. Other units go through complexToDimensionPixelSize. A styleRes of 0, or no value at
         * either index, gives 0.
         */
        @JvmStatic
        fun getLineHeightPx(context: Context, styleRes: Int): Int {
            if (styleRes != 0) {
                val array = context.obtainStyledAttributes(styleRes, cz.a_2.J)
                val value = TypedValue()
                val hasValue = array.getValue(4, value)
                val found = if (!hasValue) array.getValue(2, value) else hasValue
                // value keeps its own copy of the data, so the array can be recycled before value
                // is read.
                array.recycle()
                if (found) {
                    val complexUnit = value.complexUnit
                    val data = value.data
                    if (complexUnit == 2) {
                        return Math.round(TypedValue.complexToFloat(data)
                                * context.resources.displayMetrics.density)
                    }
                    return TypedValue.complexToDimensionPixelSize(data, context.resources.displayMetrics)
                }
            }
            return 0
        }

        /**
         * Walks the KML tree depth first. A document or folder gives its inheritedData to each
         * child that has none, before that child is handled, so the value passes down through
         * nested levels. Placemarks go to handleGeometry. Ground overlays, network links and
         * screen overlays are turned into map items by the import handler and stored on the
         * feature's mapItem.
         */
        @JvmStatic
        fun handleFeature(feature: KmlFeature, parseContext: ParsingContext, handler: KmlImportHandler) {
            if (feature is KmlDocument) {
                for (child in feature.children) {
                    if (child.inheritedData == null) {
                        child.inheritedData = feature.inheritedData
                    }
                    handleFeature(child, parseContext, handler)
                }
            } else if (feature is KmlFolder) {
                for (child in feature.children) {
                    if (child.inheritedData == null) {
                        child.inheritedData = feature.inheritedData
                    }
                    handleFeature(child, parseContext, handler)
                }
            } else if (feature is KmlPlacemark) {
                handleGeometry(parseContext, feature, feature.geometry, handler, null)
            } else if (feature is KmlGroundOverlay) {
                feature.mapItem = handler.importGroundOverlay(feature)
            } else if (feature is KmlNetworkLink) {
                feature.mapItem = handler.importNetworkLink(feature)
            } else if (feature is KmlScreenOverlay) {
                feature.mapItem = handler.importScreenOverlay(feature)
            }
            // Only a root feature, one with no parent, records a FeatureFile on the handler, and
            // only when the parse context carries a directory that exists. Nested features add
            // nothing here.
            val directory = parseContext.file as File?
            if (feature.parent == null && directory != null && directory.exists()) {
                handler.mediaFiles.add(FeatureFile(feature, directory))
            }
        }

        /**
         * A track with no entries in H is dropped with a debug log. Otherwise an unset id (-1) is
         * replaced through generateId, applyFeatureData runs, and the handler receives the track.
         * The style check comes after applyFeatureData, so it sees the style the feature gave the
         * track. Lines get H cleared on their line style e; polygons without a style get an empty
         * GeoDataStyle("").
         */
        @JvmStatic
        fun handleFinishedTrack(track: Track, parseContext: ParsingContext, feature: KmlFeature,
                                handler: KmlImportHandler, isPolygon: Boolean) {
            if (!track.H.isEmpty()) {
                if (track.a == -1L) {
                    track.a = generateId(feature)
                }
                applyFeatureData(track, feature)
                val style = track.f
                if (!isPolygon) {
                    if (style != null) {
                        val lineStyle = style.e
                        if (lineStyle != null) {
                            lineStyle.H = false
                        }
                    }
                } else if (style == null) {
                    track.f = GeoDataStyle("")
                }
                handler.addTrackImport(track, parseContext)
                return
            }
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null),
                        "handleFinishedTrack($track, $parseContext, $feature, $handler), empty or invalid track")
            }
        }

        /**
         * Handles one geometry. When track is non-null, because of a multi-geometry, line strings
         * and gx:Tracks append their locations to that shared track instead of creating their own.
         * Points and polygons are imported on their own even inside a multi-geometry, and a nested
         * multi-geometry starts a new track.
         */
        @JvmStatic
        fun handleGeometry(parseContext: ParsingContext, feature: KmlFeature, geometry: KmlGeometry?,
                           handler: KmlImportHandler, track: Track?) {
            if (geometry == null) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "handleGeometry(), missing geometry!", null)
                }
                return
            }
            if (geometry is KmlPoint) {
                val location = geometry.location
                if (location != null) {
                    // A point without a location is skipped silently. The point gets its name
                    // later from applyFeatureData, which is why it starts with an empty one.
                    val point = Point("", location)
                    applyFeatureData(point, feature)
                    if (point.a == -1L) {
                        point.a = generateId(feature)
                    }
                    handler.addPointImport(point, parseContext)
                }
                return
            }
            if (geometry is KmlLineString) {
                handleUnfinishedTrack(geometry.coordinates, parseContext, feature, handler, track)
                return
            }
            if (geometry is KmlPolygon) {
                val ring = geometry.outerBoundary
                // An outer ring needs at least two locations. f is cleared before
                // handleFinishedTrack, so the polygon's style comes only from the feature, or
                // becomes empty there.
                if (ring != null && ring.locations.size > 1) {
                    val polygon = Track()
                    polygon.c = 0L
                    val builder = TrackBuilder(polygon, null)
                    for (location in ring.locations) {
                        builder.addPoint(location, false)
                    }
                    polygon.f = null
                    handleFinishedTrack(polygon, parseContext, feature, handler, true)
                    return
                }
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null),
                            "handleGeometry(), polygon with invalid number of coordinates, ignored", null)
                }
                return
            }
            if (geometry is KmlMultiGeometry) {
                handleUnfinishedMultiTrack(geometry.geometries, parseContext, feature, handler, track)
                return
            }
            if (geometry is KmlTrack) {
                handleUnfinishedTrack(geometry.locations, parseContext, feature, handler, track)
                return
            }
            if (geometry is KmlMultiTrack) {
                handleUnfinishedMultiTrack(geometry.tracks, parseContext, feature, handler, track)
            }
        }

        /**
         * The dialog is shown only for a live activity while a map is being created, under the tag
         * DIALOG_TAG_MAP_DOWNLOAD_CREATING. A true result tells startMapDownload not to start
         * anything new.
         */
        @JvmStatic
        fun showCreatingDialog(activity: DialogActivity?): Boolean {
            if (activity != null && !activity.isFinishing && MapDownloadService.isCreatingMap()) {
                FragmentHelper.showDialog(activity, MapDownloadCreatingFragment(), "DIALOG_TAG_MAP_DOWNLOAD_CREATING")
                return true
            }
            return false
        }

        /**
         * Offers continue, later and delete for a saved download; delete is the neutral button, in
         * the warning color. All three buttons share one DownloadDialogListener built with the
         * configs and 23. The result is false, so a new download may start, when nothing is saved
         * or MapHelper.canDownloadOnlineMap rejects the first config's map.
         */
        @JvmStatic
        fun showUnfinishedDownloadDialog(activity: DialogActivity): Boolean {
            val configs = getUnfinishedDownload()
            if (configs != null) {
                val mapId = configs[0].mapId
                if (MapHelper.canDownloadOnlineMap(mapId, activity)) {
                    val listener = DownloadDialogListener(configs, 23)
                    val builder = DialogBuilder(activity, DialogType.QUESTION)
                    builder.setText(Res.getString(R.string.unfinished_offline_map_exist_continue, configs[0].sourceName), null)
                    builder.setPositive(R.string.continu, listener)
                    builder.setNegative(R.string.later, listener)
                    builder.neutralText = Res.getString(R.string.delete)
                    builder.neutralAction = listener
                    builder.neutralColor = ColorPalette.warning
                    DialogBuilder.show(builder)
                    return true
                }
            }
            return false
        }

        /**
         * Collects the lines of a multi-geometry into one new track. Each child is handled with
         * that track, and only after all children does the track go to handleFinishedTrack.
         * Children that are only points or polygons add nothing to it, so its empty check decides.
         * data is used only in the log text.
         */
        @JvmStatic
        fun handleUnfinishedMultiTrack(geometries: ArrayList<KmlGeometry>, parseContext: ParsingContext,
                                       feature: KmlFeature, handler: KmlImportHandler, data: GeoData?) {
            if (geometries.isEmpty()) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null),
                            "handleUnfinishedMultiTrack($geometries, $parseContext, $feature, $handler, $data" +
                                    "), geometries are empty", null)
                }
                return
            }
            val track = Track()
            track.c = 0L
            for (geometry in geometries) {
                handleGeometry(parseContext, feature, geometry, handler, track)
            }
            handleFinishedTrack(track, parseContext, feature, handler, false)
        }

        /**
         * Needs at least two locations; fewer logs a warning and imports nothing. If data is a
         * Track, the locations are appended to it and importing is left to the caller that created
         * it. Otherwise a new track is built, finished and handed straight to handleFinishedTrack.
         */
        @JvmStatic
        fun handleUnfinishedTrack(locations: List<Location>?, parseContext: ParsingContext, feature: KmlFeature,
                                  handler: KmlImportHandler, data: GeoData?) {
            if (locations != null && locations.size > 1) {
                val track: Track
                val isNewTrack: Boolean
                if (data !is Track) {
                    track = Track()
                    track.c = 0L
                    isNewTrack = true
                } else {
                    track = data
                    isNewTrack = false
                }
                val builder = TrackBuilder(track, null)
                // f is cleared on every call, for a shared track too, so the track's style comes
                // only from applyFeatureData in handleFinishedTrack.
                track.f = null
                for (location in locations) {
                    builder.addPoint(location, false)
                }
                builder.finish()
                if (isNewTrack) {
                    handleFinishedTrack(track, parseContext, feature, handler, false)
                }
                return
            }
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null),
                        "handleUnfinishedTrack($locations, $parseContext, $feature, $handler, $data" +
                                "), coords are empty", null)
            }
        }

        /**
         * Composes a lazy list. The item provider is remembered per state, the semantic state per
         * state and orientation, and the measure policy per padding, orientation, alignments,
         * arrangements, graphics context and sticky placement. Each is rebuilt only when one of
         * its keys changes.
         */
        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        @JvmStatic
        fun ScrollableItemList(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            isVertical: Boolean,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            overscrollEffect: OverscrollEffect?,
            horizontalAlignment: Alignment.Horizontal? = null,
            verticalArrangement: Arrangement.Vertical? = null,
            verticalAlignment: Vertical? = null,
            horizontalArrangement: Arrangement.Horizontal? = null,
            content: (Any?) -> Unit,
        ) {
            val latestContent = androidx.compose.runtime.d_2.l(content)
            val itemProvider: p50.r_2 = remember(state) {
                val itemScope = i0.c_2()
                itemScope.a = mutableIntStateOf(Int.MAX_VALUE)
                itemScope.b = mutableIntStateOf(Int.MAX_VALUE)
                val intervalContentState = androidx.compose.runtime.d_2.e(af.a_2(latestContent, 12), k1.d_2.e)
                val itemProviderState = androidx.compose.runtime.d_2.e(
                    bk.d_2(intervalContentState, state, itemScope, 16), k1.d_2.e)
                itemProviderState::value
            } as p50.r_2
            val semanticState = remember(state, isVertical) {
                i0.d_2(state, isVertical)
            }
            val coroutineScope = rememberCoroutineScope()
            val graphicsContext = z2.c1_2.g.current
            val stickyItemsPlacement: k0.f_2? = if (!(z2.c1_2.w.current as Boolean)) k0.l1_2.a else null
            val measurePolicy = remember(
                state, contentPadding, false, isVertical, 0, horizontalAlignment, verticalAlignment,
                horizontalArrangement, verticalArrangement, graphicsContext, stickyItemsPlacement,
            ) {
                i0.l_2(state, isVertical, contentPadding, itemProvider, verticalArrangement, horizontalArrangement,
                    coroutineScope, graphicsContext, stickyItemsPlacement, horizontalAlignment, verticalAlignment)
            }
            val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
            // When user scrolling is off, the beyond-bounds modifier is left out and plain
            // Modifier takes its place in the chain.
            val beyondBoundsModifier: Modifier = if (userScrollEnabled) {
                val beyondBoundsState = remember(state, 0) {
                    i0.e_2(state)
                }
                k0.o_2.m(beyondBoundsState, state.p, orientation)
            } else {
                Modifier
            }
            k0.o_2.a(
                itemProvider,
                a0.u_2.v(
                    k0.o_2.n(modifier.then(state.m).then(state.n), itemProvider, semanticState, orientation, userScrollEnabled)
                        .f(beyondBoundsModifier).f(state.o.k),
                    state, orientation, overscrollEffect, userScrollEnabled, flingBehavior, state.g, null,
                ),
                state.q,
                measurePolicy,
            )
        }

        /**
         * Decides from the service's meta-data. A missing ANT_AdapterType gives false, and any
         * type other than "remote" gives true. "remote" gives true only when ANT_HardwareType
         * contains "built-in", for example "built-in-usb". Missing info or meta-data goes to
         * Failures.illegalArgument, and the last line returns false only if that call returns.
         */
        @JvmStatic
        fun isBuiltInAntAdapter(info: ServiceInfo?): Boolean {
            if (info != null) {
                val metaData: BaseBundle? = info.metaData
                if (metaData != null) {
                    val adapterType = metaData.getString("ANT_AdapterType")
                    if (adapterType != null) {
                        if ("remote" == adapterType) {
                            val hardwareType = info.metaData.getString("ANT_HardwareType")
                            if (hardwareType == null || !hardwareType.contains("built-in")) {
                                return false
                            }
                        }
                        return true
                    }
                    return false
                }
            }
            Failures.illegalArgument("No meta data")
            return false
        }

        @JvmStatic
        fun addPhotoAttachment(data: GeoData, uri: String, label: String?): Boolean {
            // A GeoDataExtra is created only when data has none, and it is removed again if the
            // add reports failure. So a failed add on data without an extra leaves data.e null; an
            // extra that already existed stays either way.
            var added = false
            val created: Boolean
            if (data.e == null) {
                data.e = GeoDataExtra()
                created = true
            } else {
                created = false
            }
            val extra = data.e!!
            if (extra.a(locus.api.objects.extra.a_2.PHOTO, label, uri)) {
                added = true
            } else if (created) {
                data.e = null
            }
            return added
        }

        @JvmStatic
        fun isFontScaleLarge(context: Context): Boolean {
            // The threshold is inclusive: a font scale of exactly 1.3 counts as large, 1.15 does
            // not.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun addBackPressedCallback(dispatcher: c.w_2, owner: z3.t_2? = null, onBackPressed: (c.r_2) -> Unit) {
            // With an owner, registration is left to dispatcher.a. Without one, a c.q_2 wrapper is
            // added to the callback's own list a and then passed to lg.c_2.v.
            val callback: c.r_2 = c.x_2(onBackPressed, 0)
            if (owner != null) {
                dispatcher.a(owner, callback)
                return
            }
            val cancellable = c.q_2(callback, c.s(null, callback))
            callback.a.add(cancellable)
            lg.c_2.v(dispatcher.b().c, cancellable)
        }

        @JvmStatic
        fun isGpsProvider(location: Location): Boolean {
            // Compares key 9, the value locationToString prints as provider. A location without it
            // is neither gps nor network.
            return location.g(9) == "gps"
        }

        @JvmStatic
        fun addUrlAttachment(data: GeoData, url: String, label: String?): Boolean {
            // Same create-and-roll-back handling as addPhotoAttachment, with the URL kind.
            var added = false
            val created: Boolean
            if (data.e == null) {
                data.e = GeoDataExtra()
                created = true
            } else {
                created = false
            }
            val extra = data.e!!
            if (extra.a(locus.api.objects.extra.a_2.URL, label, url)) {
                added = true
            } else if (created) {
                data.e = null
            }
            return added
        }

        /** Adds [url] as a link of [data] (see [addUrlAttachment]). */
        @JvmStatic
        fun addUrlExtra(data: GeoData, url: String, label: String?): Boolean = addUrlAttachment(data, url, label)

        @JvmStatic
        fun isHardwareConfig(config: Bitmap.Config?): Boolean {
            // The SDK check comes first because Bitmap.Config.HARDWARE exists only from API 26; on
            // older versions the comparison is never evaluated.
            return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
        }

        @JvmStatic
        fun <T> arrayListOfItems(vararg elements: T): ArrayList<T> {
            return arrayListOf(*elements)
        }

        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val appContext = context.applicationContext
            val cachedContext = instantAppContext
            if (cachedContext != null) {
                val cached = instantApp
                if (cached != null && cachedContext === appContext) {
                    return cached
                }
            }
            instantApp = null
            // When gy.b_2.d() is true, the package manager answers. Otherwise the answer is
            // whether the caller's class loader can load the instant-apps runtime class named
            // below.
            if (gy.b_2.d()) {
                instantApp = appContext.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    instantApp = true
                } catch (e: ClassNotFoundException) {
                    instantApp = false
                }
            }
            instantAppContext = appContext
            return instantApp!!
        }

        @JvmStatic
        fun isNetworkProvider(location: Location): Boolean {
            return location.g(9) == "network"
        }

        // emits the boxing call (valueOf) for a primitive type
        @JvmStatic
        fun boxPrimitive(visitor: org.objectweb.asm.MethodVisitor, type: org.objectweb.asm.Type) {
            val sort = type.sort
            // Opcode 184 is INVOKESTATIC, and sorts 1 to 8 are ASM's BOOLEAN to DOUBLE. Sort 12
            // (INTERNAL) is handled like 10 (OBJECT), so object, array, method and void types emit
            // nothing.
            when (if (sort == 12) 10 else sort) {
                1 -> visitor.visitMethodInsn(184, "java/lang/Boolean", "valueOf", "(Z)Ljava/lang/Boolean;", false)
                2 -> visitor.visitMethodInsn(184, "java/lang/Character", "valueOf", "(C)Ljava/lang/Character;", false)
                3 -> visitor.visitMethodInsn(184, "java/lang/Byte", "valueOf", "(B)Ljava/lang/Byte;", false)
                4 -> visitor.visitMethodInsn(184, "java/lang/Short", "valueOf", "(S)Ljava/lang/Short;", false)
                5 -> visitor.visitMethodInsn(184, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false)
                6 -> visitor.visitMethodInsn(184, "java/lang/Float", "valueOf", "(F)Ljava/lang/Float;", false)
                7 -> visitor.visitMethodInsn(184, "java/lang/Long", "valueOf", "(J)Ljava/lang/Long;", false)
                8 -> visitor.visitMethodInsn(184, "java/lang/Double", "valueOf", "(D)Ljava/lang/Double;", false)
                else -> {
                }
            }
        }

        @JvmStatic
        fun hasDataType(data: GeoData, type: Byte): Boolean {
            // Compares with getGeoDataFlag, so asking for 48 is true for data that has no flag
            // stored.
            return getGeoDataFlag(data) == type
        }

        /**
         * Searches the whole list, which must be sorted ascending by compareValues, with nulls
         * first. It returns the index of a match, any one among duplicates, or -(insertion point +
         * 1) when there is none. For [1, 3, 5] and 4: mid 1 sets low to 2, mid 2 sets high to 1,
         * and the result is -3.
         */
        @JvmStatic
        fun binarySearch(list: ArrayList<*>, value: Comparable<*>?): Int {
            var high = list.size
            val size = list.size
            if (high >= 0) {
                if (high > size) {
                    Preconditions.indexOutOfBounds("toIndex ($high) is greater than size ($size).")
                }
            } else {
                Failures.illegalArgument("fromIndex (0) is greater than toIndex ($high).")
            }
            high--
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val comparison = compareValues(list[mid] as Comparable<*>?, value)
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }

        /**
         * When s50.z3_2.a is set, the answer comes from da.b_2.U on the b fields of both values.
         * Otherwise the same reference gives true before r70.d_2.a.f is asked with a new checker
         * context.
         */
        @JvmStatic
        fun areTypesEqual(first: p50.w_2, second: p50.w_2): Boolean {
            if (s50.z3_2.a) {
                return da.b_2.U((first as c80.j_2).b, (second as c80.j_2).b)
            }
            val typeSystem = c80.r_2.a
            val checkerContext = r70.m0_2(false, false, false, typeSystem, r70.g_2.a, r70.h_2.a)
            val firstType = first as c80.a_2
            val secondType = second as c80.a_2
            if (firstType === secondType) {
                return true
            }
            return r70.d_2.a.f(checkerContext, typeSystem, firstType, secondType)
        }

        @JvmStatic
        fun buildList(builder: u40.c_2): u40.c_2 {
            // The builder is returned itself only when b is above 0; otherwise the shared
            // u40.c_2.d comes back, so the caller cannot count on getting its own builder.
            builder.k()
            builder.c = true
            if (builder.b > 0) {
                return builder
            }
            return u40.c_2.d
        }

        @JvmStatic
        fun <T> singletonList(element: T): List<T> {
            // Gives an immutable list of one element.
            return listOf(element)
        }

        /**
         * Links each measurable to the reference whose key is its id's text. The id comes from
         * w2.e0_2.l, or from a new u20.d_2(4) when that gives null. Afterwards f0 of the reference
         * and i0 of its widget g0 point to the measurable; measurables with no matching reference
         * are skipped.
         */
        @JvmStatic
        fun mapMeasurables(state: b4.p_2, measurables: List<*>) {
            val size = measurables.size
            for (i in 0 until size) {
                val measurable = measurables[i] as Measurable
                var id: Any? = w2.e0_2.l(measurable)
                if (id == null) {
                    measurable.parentData
                    id = u20.d_2(4)
                }
                val reference = state.b(id.toString())
                if (reference != null) {
                    reference.f0 = measurable
                    val widget = reference.g0
                    if (widget != null) {
                        widget.i0 = measurable
                    }
                }
                measurable.parentData
            }
        }

        @JvmStatic
        fun <T> listOfItems(vararg elements: T): List<T> {
            return listOf(*elements)
        }

        /** Same as [listOfItems]. */
        @JvmStatic
        fun <T> listOfValues(vararg values: T): List<T> = listOfItems(*values)

        /** A new list to be filled and then handed on through [markTaken] (as buildList does). */
        @JvmStatic
        fun createBuffer(): MutableList<Any?> = ArrayList()

        /** The filled [buffer] of [createBuffer], handed on read-only. */
        @JvmStatic
        fun <T> markTaken(buffer: MutableList<T>): List<T> = buffer

        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            // The bundle is sized for the number of pairs. A repeated key keeps the last value,
            // since a later put overwrites an earlier one.
            val bundle = Bundle(pairs.size)
            for ((key, value) in pairs) {
                // The order of the branches decides the put call. Bundle comes before Parcelable,
                // so a nested bundle uses putBundle; object arrays come before Serializable,
                // because arrays are serializable too; a String lands in putCharSequence. A null
                // value is stored as a null String.
                when (value) {
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Object arrays are sorted by component type into Parcelable, String,
                        // CharSequence and then any Serializable type. So Array<Int> is stored
                        // whole through putSerializable, while Array<Any> throws.
                        val componentType = value.javaClass.componentType!!
                        @Suppress("UNCHECKED_CAST")
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                throw IllegalArgumentException(
                                    "Illegal value array type " + componentType.canonicalName + " for key \"" + key + "\"")
                            }
                            bundle.putSerializable(key, value as Serializable)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> throw IllegalArgumentException(
                        "Illegal value type " + value.javaClass.canonicalName + " for key \"" + key + "\"")
                }
            }
            return bundle
        }

        @JvmStatic
        fun <T : Any> listOfNotNullItem(element: T?): List<T> {
            if (element != null) {
                return singletonList(element)
            }
            return emptyList()
        }

        // computes the sun azimuth and zenith angle (in degrees) for the given time and position
        @JvmStatic
        fun calculateSunPosition(time: Long, latitude: Double, longitude: Double): SunPosition {
            // The calendar is fixed to GMT, so the time fields give universal time whatever the
            // device zone. Fields 11, 12, 13, 1, 2 and 5 are Calendar.HOUR_OF_DAY, MINUTE, SECOND,
            // YEAR, MONTH and DAY_OF_MONTH.
            val calendar = GregorianCalendar(TimeZone.getTimeZone("GMT"))
            calendar.timeInMillis = time
            val hours = calendar.get(11).toDouble()
            val minutes = calendar.get(12).toDouble()
            // Fractional hours: 14:30:36 gives (36 / 60 + 30) / 60 + 14 = 14.51.
            val decimalHours = (calendar.get(13) / 60.0 + minutes) / 60.0 + hours
            // Calendar.MONTH counts from 0, so the truncating division gives -1 for January and
            // February and 0 from March on. For January, (0 - 13) / 12 = -1. The formula below
            // thus counts those two months at the end of the previous year.
            val monthOffset = ((calendar.get(2) - 13) / 12).toLong()
            val yearTerm = (calendar.get(1) + 4800 + monthOffset) * 1461L / 4L
            // Integer day number, plus the fraction of the day, minus half a day, minus 2451545.0.
            // Every angle below is a linear function of this day count with small periodic
            // corrections.
            val elapsedDays = decimalHours / 24.0 + ((calendar.get(2) - 1 - 12L * monthOffset) * 367L / 12L + yearTerm
                    - (calendar.get(1) + 4900 + monthOffset) / 100L * 3L / 4L + calendar.get(5) - 32075L - 0.5) - 2451545.0
            // omega, the anomaly, the longitudes and the obliquity are all in radians.
            val omega = 2.1429 - 0.0010394594 * elapsedDays
            val meanAnomaly = 0.0172019699 * elapsedDays + 6.24006
            val meanLongitude = Math.sin(meanAnomaly) * 0.03341607 + (0.017202791698 * elapsedDays + 4.895063)
            val eclipticLongitude = Math.sin(2.0 * meanAnomaly) * 0.00034894 + meanLongitude - 0.0001134 - Math.sin(omega) * 2.03e-05
            val obliquity = Math.cos(omega) * 3.96e-05 + (0.4090928 - 6.214e-09 * elapsedDays)
            val sinLongitude = Math.sin(eclipticLongitude)
            val rightAscensionRaw = Math.atan2(Math.cos(obliquity) * sinLongitude, Math.cos(eclipticLongitude))
            // Right ascension is moved into 0 to 2π; 6.283185307179586 is 2π.
            val rightAscension = if (rightAscensionRaw < 0.0) rightAscensionRaw + 6.283185307179586 else rightAscensionRaw
            val declination = Math.asin(Math.sin(obliquity) * sinLongitude)
            // The time term in hours is turned into degrees at 15 per hour, and the longitude in
            // degrees is added, so east counts positive. The sum is converted with
            // 0.017453292519943295 (π / 180), and the right ascension is subtracted.
            val hourAngle = ((elapsedDays * 0.0657098283 + 6.6974243242 + decimalHours) * 15.0 + longitude) * 0.017453292519943295 - rightAscension
            val latitudeRad = latitude * 0.017453292519943295
            val cosLatitude = Math.cos(latitudeRad)
            val sinLatitude = Math.sin(latitudeRad)
            val cosHourAngle = Math.cos(hourAngle)
            val cosTerm = Math.cos(declination) * (cosLatitude * cosHourAngle)
            // Angle from straight overhead: 0 with the sun at the zenith, above π/2 once it is
            // below the horizon.
            val zenithRad = Math.acos(Math.sin(declination) * sinLatitude + cosTerm)
            val azimuthRaw = Math.atan2(-Math.sin(hourAngle), Math.tan(declination) * cosLatitude - sinLatitude * cosHourAngle)
            // The atan2 result is moved into 0 to 2π before conversion, so the azimuth comes out
            // in degrees from 0 to 360.
            val azimuth = (if (azimuthRaw < 0.0) azimuthRaw + 6.283185307179586 else azimuthRaw) / 0.017453292519943295
            // A small term proportional to the sine of the zenith is added before conversion to
            // degrees, so the returned zenith differs slightly from the plain geometric angle.
            val zenith = (Math.sin(zenithRad) * 4.2587565907513806e-05 + zenithRad) / 0.017453292519943295
            return SunPosition(azimuth, zenith)
        }

        @JvmStatic
        fun <T> mutableListOfItems(vararg elements: T): ArrayList<T> {
            return arrayListOf(*elements)
        }

        @JvmStatic
        fun checkNotNullFromProvides(value: Any?) {
            if (value != null) {
                return
            }
            Preconditions.nullPointer("Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun createLabels(count: Int): Array<tc0.i_2> {
            // Each slot gets its own new tc0.i_2, so no two entries share an instance. A count of
            // 0 gives an empty array; a negative count throws.
            return Array(count) { tc0.i_2() }
        }

        /**
         * Runs block directly in two cases: when db.k(), db.n() and db.l() all hold, or when the
         * coroutine context has no j7.v_2.a element. Otherwise a j7.x_2 in the context with a
         * dispatcher sends the wrapped block through h80.e0_2.M. Without one, the work is posted
         * to the executor db.d, and an executor that rejects it hands an IllegalStateException to
         * cancellable.k.
         */
        @JvmStatic
        fun withTransactionExecutor(db: j7.t_2, block: (kotlin.coroutines.Continuation<Any?>) -> Any?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
            if (db.k() && db.n() && db.l()) {
                return block(continuation)
            }
            if (continuation.context.get(j7.v_2.a) == null) {
                return block(continuation)
            }
            val transactionBlock = gb.b_2(11, block, null)
            val element = continuation.context.get(j7.x_2.b) as j7.x_2?
            val dispatcher: h80.y_2? = element?.a
            if (dispatcher != null) {
                return h80.e0_2.M(dispatcher, transactionBlock, continuation)
            }
            val cancellable = h80.m_2(1, a.a_2.A(continuation))
            cancellable.s()
            try {
                val executor = db.d
                if (executor == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("internalTransactionExecutor")
                    throw NullPointerException()
                }
                executor.execute(c10.g_2(cancellable, db, transactionBlock, 9))
            } catch (e: RejectedExecutionException) {
                cancellable.k(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
            }
            return cancellable.r()
        }

        @JvmStatic
        fun <T> optimizeList(list: List<T>): List<T> {
            // Lists of two or more come back as they are. An empty list becomes the shared empty
            // list, and a single element becomes an immutable singleton, so a result of size 0 or
            // 1 cannot be changed.
            val size = list.size
            if (size != 0) {
                if (size != 1) {
                    return list
                }
                return singletonList(list[0])
            }
            return emptyList()
        }

        /**
         * Recomputes at most once per 60000 ms. The location comes from
         * LocationSource.getLastKnown, with lastLocation as a fallback. With neither, nothing
         * changes and the time stays old, so the next call tries again. An exception is logged and
         * keeps the previous sunPosition. E is passed as latitude and F as longitude.
         */
        @JvmStatic
        fun updateSunPosition() {
            try {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastSunPositionTime >= 60000L) {
                    var location = LocationSource.getLastKnown()
                    if (location == null) {
                        location = LocationSource.lastLocation
                        if (location == null) {
                            return
                        }
                    }
                    sunPosition = calculateSunPosition(currentTimeMillis, location.E, location.F)
                    lastSunPositionTime = currentTimeMillis
                }
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "computeSunPosition()", e)
                }
            }
        }

        @JvmStatic
        fun parseGxTrack(parseContext: ParsingContext): KmlTrack {
            val times = TimeList()
            val reader = parseContext.reader as XmlTagReader
            val track = KmlTrack(parseContext)
            val locations = ArrayList<Location>()
            // The list is set on the track before reading, and its size after readTag is compared
            // with the times gathered in the same pass. Times are copied onto locations by
            // position only when the counts match, so 3 locations with 2 times leave every D
            // unchanged.
            track.locations = locations
            reader.readTag("gx:Track", track, GxTrackHandler(21, times, parseContext))
            if (locations.size == times.size) {
                val size = locations.size
                for (i in 0 until size) {
                    track.locations[i].D = times.get(i)
                }
            }
            return track
        }

        /**
         * Overlays without a position are rejected with a warning. Accepted ones get level 1000,
         * while screen overlays get level 2 in createScreenOverlayItem2.
         */
        @JvmStatic
        fun createGroundOverlayItem2(overlay: KmlGroundOverlay): GroundOverlayItem? {
            if (!overlay.hasPosition()) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "createGroundOverlayItem($overlay), invalid!", null)
                }
                return null
            }
            val item = GroundOverlayItem(overlay)
            item.setLevel(1000)
            return item
        }

        /**
         * Gives null when name.b is set. The identifier must start with prefix, be longer than it,
         * and not go on with a lowercase ASCII letter ('{' follows 'z'). For "get", "getValue"
         * qualifies, while "getaway" and "get" do not. With addPrefix the prefix is replaced; with
         * removePrefix false the name comes back unchanged.
         */
        @JvmStatic
        fun propertyNameFromAccessor(name: b70.e_2, prefix: String, removePrefix: Boolean = true,
                                     addPrefix: String? = null): b70.e_2? {
            if (!name.b) {
                val identifier = name.c()
                if (identifier.startsWith(prefix, false) && identifier.length != prefix.length) {
                    val next = identifier[prefix.length]
                    if ('a' > next || next >= '{') {
                        if (addPrefix != null) {
                            return b70.e_2.e(addPrefix + identifier.removePrefix(prefix))
                        }
                        if (!removePrefix) {
                            return name
                        }
                        // When the first two characters both pass nr.s.G, the part before
                        // firstNotUpper - 1 goes through nr.s.Z and the rest is kept. When only
                        // the first one passes, an ASCII capital is lowered alone, so "Value"
                        // becomes "value".
                        var stripped = identifier.removePrefix(prefix)
                        if (stripped.length != 0 && nr.s.G(0, stripped)) {
                            if (stripped.length != 1 && nr.s.G(1, stripped)) {
                                val firstNotUpper = stripped.indices.firstOrNull { !nr.s.G(it, stripped) }
                                if (firstNotUpper != null) {
                                    val end = firstNotUpper - 1
                                    stripped = nr.s.Z(stripped.substring(0, end)) + stripped.substring(end)
                                } else {
                                    stripped = nr.s.Z(stripped)
                                }
                            } else if (stripped.length != 0) {
                                val first = stripped[0]
                                if ('A' <= first && first < '[') {
                                    stripped = Character.toLowerCase(first) + stripped.substring(1)
                                }
                            }
                        }
                        // Only a result that b70.e_2.f accepts is returned; anything else ends in
                        // null.
                        if (b70.e_2.f(stripped)) {
                            return b70.e_2.e(stripped)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun createListBuilder(): u40.c_2 {
            return u40.c_2(10)
        }

        @JvmStatic
        @Throws(CharConversionException::class)
        fun throwUnsupportedEndianness(endianness: String) {
            throw CharConversionException("Unsupported UCS-4 endianness ($endianness) detected")
        }

        /**
         * A network link is kept only if its link has a URL with text according to
         * TextChecks.hasText; otherwise the result is null, with a warning.
         */
        @JvmStatic
        fun createNetworkLinkItem2(networkLink: KmlNetworkLink): NetworkLinkItem? {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null), "createNetworkLinkItem($networkLink)")
            }
            val link = networkLink.link
            if (!TextChecks.hasText(link?.url)) {
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "createNetworkLinkItem($networkLink), invalid!", null)
                }
                return null
            }
            return NetworkLinkItem(networkLink)
        }

        /**
         * Reads one byte per layer in depth-first pre-order: the layer's own enabled flag, then
         * each child's subtree in list order. The stream must have been written in that order. Any
         * nonzero byte enables the layer. Each call catches and logs its own failure, so a failure
         * in one child's subtree does not stop the parent from trying its later children.
         */
        @JvmStatic
        fun restoreLayer(layer: WmsCapaLayer, reader: DataReader) {
            try {
                val flag = reader.readByte()
                layer.enabled = flag.toInt() != 0
                val size = layer.childLayers.size
                for (i in 0 until size) {
                    restoreLayer(layer.childLayers[i] as WmsCapaLayer, reader)
                }
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "restoreLayer($reader)", e)
                }
            }
        }

        @JvmStatic
        fun createScreenOverlayItem2(overlay: KmlScreenOverlay): ScreenOverlayItem? {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null), "createScreenOverlayItem($overlay)")
            }
            // Requires an icon whose buildUrl gives text that is not empty; otherwise the result
            // is null, with a warning.
            val icon = overlay.icon
            if (icon != null) {
                val href = icon.buildUrl()
                if (href != null && href.length != 0) {
                    val item = ScreenOverlayItem(overlay)
                    item.setLevel(2)
                    return item
                }
            }
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "createScreenOverlayItem($overlay), invalid!", null)
            }
            return null
        }

        /**
         * Matches the style name under key 5 against the feature's selectors. A leading "#" is
         * removed first, so "#red" is looked up as "red". A matching KmlStyle, or the NORMAL entry
         * of a matching KmlStyleMap, becomes data.f; its HIGHLIGHT entry becomes data.C. A pair's
         * styleUrl is resolved through findStyle in the same list.
         */
        @JvmStatic
        fun resolveStyle(data: GeoData, feature: KmlFeature) {
            val styleName = getStyleName(data)
            if (styleName.length != 0) {
                if (styleName.startsWith("#", false)) {
                    data.a(5, styleName.substring(1))
                }
                val styles = feature.styleSelectors
                for (selector in styles) {
                    // The name is read again for each selector, so it reflects the stripped "#"
                    // and whatever an earlier match did to key 5.
                    if ((selector.id as String).length == 0
                        || !StringMatcher.matches(selector.id as String, getStyleName(data))) {
                        continue
                    }
                    if (selector is KmlStyle) {
                        data.j(5)
                        data.f = StyleUtils.toGeoDataStyle(selector)
                        continue
                    }
                    if (selector is KmlStyleMap) {
                        for (pair in selector.pairs) {
                            val state = pair.state
                            if (state == KmlStyleState.NORMAL) {
                                val style = pair.style
                                if (style != null) {
                                    data.j(5)
                                    data.f = StyleUtils.toGeoDataStyle(style)
                                    continue
                                }
                                val url = pair.styleUrl
                                if (url != null) {
                                    data.j(5)
                                    data.f = StyleUtils.toGeoDataStyle(findStyle(url, styles))
                                }
                                continue
                            }
                            if (state == KmlStyleState.HIGHLIGHT) {
                                val style = pair.style
                                if (style != null) {
                                    data.C = StyleUtils.toGeoDataStyle(style)
                                    continue
                                }
                                val url = pair.styleUrl
                                if (url != null) {
                                    data.C = StyleUtils.toGeoDataStyle(findStyle(url, styles))
                                }
                            }
                        }
                    }
                }
                // Walks up to the parent feature only while no style has been found.
                val parent = feature.parent
                if (data.f == null && parent != null) {
                    resolveStyle(data, parent)
                }
            }
        }

        @JvmStatic
        fun startMapDownload(mode: Int, activity: DialogActivity) {
            // Because of the short-circuit ||, the unfinished-download dialog is not checked when
            // the creating dialog was shown. A new download starts only when neither dialog
            // appears, and then through UiHelper.runWhenReady.
            if (showCreatingDialog(activity) || showUnfinishedDownloadDialog(activity)) {
                return
            }
            UiHelper.runWhenReady(activity, MapDownloadStarter(activity, mode, 0))
        }

        /**
         * Copies a KML feature onto a point or track. This covers the name with HTML markup taken
         * out, the description with an extended-data table appended, address entries, attachments,
         * the timestamp, and styles.
         */
        @JvmStatic
        fun applyFeatureData(data: GeoData, feature: KmlFeature) {
            val name = feature.resolveName()
            if (name != null) {
                data.setName(AppUtils.fromHtml(name).toString())
            }
            var description = feature.description
            val extendedData = feature.extendedData
            val table: String?
            if (extendedData != null && !extendedData.displayData.isEmpty()) {
                // Each displayed entry becomes a row with a bold label (displayName, else name,
                // else empty) and its value. A value is linked when the part after its first "|"
                // is a URL, or starts with the custom action scheme, is longer than it and has no
                // spaces. For "label|target", the whole text, not only target, goes into
                // ViewUtils.buildHtmlLink.
                val builder = StringBuilder("<tr><td><table width=\"100%\">")
                for (entry in extendedData.displayData) {
                    var value = entry.value
                    if (value != null) {
                        val separator = value.indexOf("|")
                        val target = if (separator >= 0) value.substring(separator + 1) else value
                        if (!app.util5.AppHelper.isUrl(target)) {
                            var scheme = "locus-actions://"
                            if (!"locus-actions://".endsWith("://", false)) {
                                scheme = "locus-actions://" + "://"
                            }
                            val trimmed = target.trim().toString()
                            if (trimmed.startsWith(scheme, true) && trimmed.length > scheme.length
                                && !trimmed.contains(' ')) {
                                value = ViewUtils.buildHtmlLink(value, value)
                            }
                        } else {
                            value = ViewUtils.buildHtmlLink(value, value)
                        }
                    }
                    val label = entry.displayName ?: entry.name ?: ""
                    builder.append("<tr><td align=\"left\" valign=\"center\"><small><b>")
                        .append(label)
                        .append("</b></small></td><td align=\"center\" valign=\"center\">")
                        .append(value ?: "")
                    builder.append("</td></tr>\n")
                }
                table = builder.append("</table></td></tr>").toString()
            } else {
                table = null
            }
            if (TextChecks.hasText(table)) {
                description = description + "<br />" + table
            }
            // Key 30 receives the description only when it has text.
            if (TextChecks.hasText(description)) {
                data.a(30, description!!)
            }
            val extended = feature.extendedData
            if (extended != null) {
                // The street goes to key 50, city to 51, region to 52, postal code to 53 and
                // country to 54. An entry without a value stores an empty string.
                val street = extended.find("locus_address_street")
                if (street != null) {
                    data.a(50, street.value ?: "")
                }
                val city = extended.find("locus_address_city")
                if (city != null) {
                    data.a(51, city.value ?: "")
                }
                val region = extended.find("locus_address_region")
                if (region != null) {
                    data.a(52, region.value ?: "")
                }
                val country = extended.find("locus_address_country")
                if (country != null) {
                    data.a(54, country.value ?: "")
                }
                val postalCode = extended.find("locus_address_psc")
                if (postalCode != null) {
                    data.a(53, postalCode.value ?: "")
                }
                val attachmentPaths = extended.allData
                    .filter { it.name == "locus_attachment" }
                    .mapNotNull { it.value }
                // Each path is classified by MediaTypes as audio, image, video or other, in that
                // order. Each kind uses the same create-and-roll-back handling as
                // addPhotoAttachment, so a failed add on data without an extra leaves data.e null.
                for (path in attachmentPaths) {
                    if (MediaTypes.matches(path, MediaTypes.AUDIO)) {
                        val created = data.e == null
                        if (created) {
                            data.e = GeoDataExtra()
                        }
                        if (data.e!!.a(locus.api.objects.extra.a_2.AUDIO, null, path) || !created) {
                            continue
                        }
                        data.e = null
                        continue
                    }
                    if (MediaTypes.matches(path, MediaTypes.IMAGE)) {
                        addPhotoAttachment(data, path, null)
                        continue
                    }
                    if (MediaTypes.matches(path, MediaTypes.VIDEO)) {
                        val created = data.e == null
                        if (created) {
                            data.e = GeoDataExtra()
                        }
                        if (data.e!!.a(locus.api.objects.extra.a_2.VIDEO, null, path) || !created) {
                            continue
                        }
                        data.e = null
                        continue
                    }
                    val created = data.e == null
                    if (created) {
                        data.e = GeoDataExtra()
                    }
                    if (data.e!!.a(locus.api.objects.extra.a_2.OTHER, null, path) || !created) {
                        continue
                    }
                    data.e = null
                }
            }
            val timeStamp = feature.timeStamp
            // A missing timestamp, or one of 0, leaves data.c untouched.
            if ((timeStamp?.time ?: 0L) != 0L) {
                data.c = timeStamp?.time ?: 0L
            }
            val styleUrl = feature.styleUrl
            val styles = feature.styleSelectors
            // The style name from styleUrl is stored and resolved first. The feature's own
            // selectors can then only add to or replace that result.
            if (TextChecks.hasText(styleUrl)) {
                setStyleName(data, styleUrl!!)
                resolveStyle(data, feature)
            }
            // Only the first selector counts, and only if it is a KmlStyle. If nothing was
            // resolved, it becomes the style outright; a KmlStyleMap in first place changes
            // nothing.
            if (!styles.isEmpty()) {
                val first = styles[0]
                if (first is KmlStyle) {
                    var style = data.f
                    if (style == null) {
                        data.f = StyleUtils.toGeoDataStyle(first)
                        return
                    }
                    // merge the icon style of the first KML style into a copy of the current style
                    try {
                        val copy = style.getCopy() as GeoDataStyle
                        val iconStyle = first.iconStyle
                        if (iconStyle != null) {
                            val color = iconStyle.resolveColor()
                            val href = iconStyle.iconHref
                            // With no icon on the copy, the whole icon comes from the KML style.
                            // Otherwise only values that differ from the defaults tested here
                            // overwrite it: an href with text, a color other than -1, a heading
                            // other than 0 and a scale other than 1.
                            if (copy.c == null) {
                                copy.b(href!!, color, iconStyle.heading, iconStyle.scale)
                                copy.d(iconStyle.icon)
                            } else {
                                if (TextChecks.hasText(href)) {
                                    copy.c!!.d = iconStyle.iconHref
                                }
                                if (color != -1) {
                                    copy.c!!.a = color
                                }
                                if (iconStyle.heading != 0.0f) {
                                    copy.c!!.c = iconStyle.heading
                                }
                                if (iconStyle.scale != 1.0f) {
                                    copy.c!!.a(iconStyle.scale)
                                }
                            }
                        }
                        style = copy
                    } catch (e: Exception) {
                        com.dradenia.android.library.logger.Logger.logError(e, "mergeStyles($style, $first)")
                    }
                    data.f = style
                }
            }
        }

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            // Two nulls are equal by reference, and equals is called only on a non-null first
            // value.
            return first === second || first != null && first == second
        }

        /**
         * Moves each cached attachment file into the active project's attachments directory,
         * keeping its file name. It then updates the attachment's path and deletes its cache
         * entry. An IOException skips only that attachment, which keeps its old path. The whole
         * list, moved or not, is then written into the row at the scheme's attachments index. A
         * missing active project throws from !! and is not caught.
         */
        @JvmStatic
        fun attachmentFromCacheToProject(values: RowValues, layer: LayerDb) {
            val attachments = AttachmentCache.getCachedAttachments()
            for (attachment in attachments) {
                try {
                    val fileName = FileUtils.getFileName(attachment.path)
                    val project = ProjectsManager.getInstance().getActiveProject()!!
                    val targetPath = project.getAttachmentsDir().absolutePath + "/" + fileName
                    val target = File(targetPath)
                    val source = File(attachment.path)
                    FileUtils.moveFile(source, target)
                    attachment.path = target.path
                    FileUtils.deleteQuietly(AttachmentCache.getCacheFile(source.path), true)
                } catch (e: IOException) {
                    val category = LogCategory.GENERAL
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault)
                            .logError(Logger.buildTag(category, null), "attachmentFromCacheToProject(..)", e)
                    }
                }
            }
            val scheme = layer.scheme!!
            values.set(scheme.attachmentsIndex, s90.a_2.o(s50.o3_2.e(attachments), s90.h_2.a))
        }

        /**
         * Stores a finished recorded [track] (TrackSaveTask) as a new feature of layer [layerId] of
         * the active project: the line or polygon layer that TrackRecordActions.stop offers or
         * remembers and hands on as the service's "extra". The feature is made by
         * FeatureUtils.addFeature2 as a recorded one, from the track's points: a line, or the
         * area they enclose for a polygon layer.
         */
        @JvmStatic
        fun assignGeoDataToFolder(layerId: String?, track: Track) {
            val project = ProjectsManager.getInstance().activeProject!!
            val layer = Project.findLayerById(layerId, project.layers) as LayerDb
            val type = layer.scheme!!.geometryType
            val geometry: org.locationtech.jts.geom.Geometry? =
                if (type == GeometryType.POLYGON || type == GeometryType.MULTIPOLYGON) {
                    GeometryConverter.toPolygon2(track.H)
                } else {
                    GeometryConverter.toLineString2(track.H)
                }
            FeatureUtils.addFeature2(project, AppContext.currentActivity, layer.id, geometry, track.H, null, true)
        }

        /**
         * Features with an id get abs(hash) + 1000000000: the hash of the id alone when useRawId
         * is set, otherwise the hash of source + "_" + id. An id whose hash is 42 gives
         * 1000000042. Without an id, a placemark gets its geometry's computeId() - 1, and any
         * other feature gets -1, so handleFinishedTrack leaves it unset.
         */
        @JvmStatic
        fun generateId(feature: KmlFeature): Long {
            val offset: Long
            val hash: Int
            if (TextChecks.hasText(feature.id as String?)) {
                offset = 1000000000L
                hash = if (feature.useRawId) {
                    Math.abs((feature.id as String).hashCode())
                } else {
                    Math.abs(((feature.source as String?) + "_" + (feature.id as String?)).hashCode())
                }
            } else {
                offset = -1L
                if (feature !is KmlPlacemark) {
                    return -1L
                }
                hash = feature.geometry!!.computeId()
            }
            // The Int hash is widened to Long before the offset is added, so 2147483647 +
            // 1000000000 does not wrap.
            return hash + offset
        }

        @JvmStatic
        fun setPointExtraType(point: Point, kind: PointRteAction) {
            // Writes kind.a as text under key 110, the key getPointExtraType parses.
            point.a(110, kind.a.toString())
        }

        /**
         * A referenced resource is resolved through ContextCompat with the given context. A
         * literal color (resource id 0), or a null result there, falls back to
         * TypedArray.getColorStateList.
         */
        @JvmStatic
        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = androidx.core.content.ContextCompat.getColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return array.getColorStateList(index)
        }

        @JvmStatic
        fun setPointIndex(point: Point, index: Int) {
            if (index >= 0) {
                point.a(100, index.toString())
                return
            }
            point.j(100)
        }

        /**
         * Same order as getColorStateList: it reads the wrapped TypedArray but falls back through
         * the TintTypedArray itself.
         */
        @JvmStatic
        fun getTintColorStateList(context: Context, tintArray: androidx.appcompat.widget.TintTypedArray, index: Int): ColorStateList? {
            val array = tintArray.wrappedTypeArray
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = androidx.core.content.ContextCompat.getColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return tintArray.getColorStateList(index)
        }

        @JvmStatic
        fun setGeoDataFlag(data: GeoData, type: Byte) {
            // Type 48 is never stored. The key is removed instead, and getGeoDataFlag returns 48 when
            // the key is missing, so the two stay consistent.
            if (type.toInt() != 48) {
                if (data.e == null) {
                    data.e = GeoDataExtra()
                }
                // After extra.f(0), the single-byte array replaces any earlier entry in slot 0 of
                // extra.a, which is the one-byte form getGeoDataFlag accepts.
                val extra = data.e!!
                val bytes = byteArrayOf(type)
                extra.f(0)
                val storage = extra.a
                storage.remove(0)
                storage.put(0, bytes)
                return
            }
            data.j(0)
        }

        @JvmStatic
        fun getDimensionPixelSize(context: Context, array: TypedArray, index: Int, defaultValue: Int): Int {
            val value = TypedValue()
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a theme attribute reference, which is resolved
            // against the context's theme. Other values are read directly, and defaultValue
            // applies on both paths when no dimension is found.
            if (array.getValue(index, value) && value.type == 2) {
                val themeArray = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                val dimensionPixelSize = themeArray.getDimensionPixelSize(0, defaultValue)
                themeArray.recycle()
                return dimensionPixelSize
            }
            return array.getDimensionPixelSize(index, defaultValue)
        }

        @JvmStatic
        fun setStyleName(data: GeoData, styleName: String) {
            // Stores the name as given, "#" included; resolveStyle strips a leading "#" when it
            // resolves the name.
            data.a(5, styleName)
        }

        @JvmStatic
        fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    // AppCompatResources loads vector drawables on older platform versions. A
                    // literal value or a null result falls back to TypedArray.getDrawable.
                    val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }

        /**
         * Refuses an activity that is finishing or destroyed. It opens ItemDbDetailsActivity in
         * mode 0 only when the item's layer exists in the last active project; a null item, no
         * project or an unknown layer only logs a warning.
         */
        @JvmStatic
        fun showItemDetails(activity: CustomActivity, item: DbItemSimple?) {
            if (activity.isFinishing || activity.isDestroyed) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null),
                            "show($activity, $item), incorrect activity: '$activity'", null)
                }
                return
            }
            if (item != null && ProjectsManager.getLastActiveProject()?.let { com.dradenia.locus.gis.project.Project.findLayerById(item.layerId, it.layers) } != null) {
                val intent = Intent(activity, ItemDbDetailsActivity::class.java)
                intent.putExtra("mode", 0)
                // The id is sent as layer id and item id joined by "|", for example "roads|42".
                intent.putExtra("itemDbId", item.layerId + "|" + item.itemId)
                activity.startActivity(intent)
                return
            }
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null),
                        "show($activity, $item), incorrect Database item: '$item'", null)
            }
        }
    }
}
