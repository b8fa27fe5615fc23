/*
 * Validates imported points and tracks, fills in missing ids, names, times and styles, extends the
 * bounds held by mapController, and hands each item to the subclass through storePoint and
 * storeTrack. When collecting is false, items are stored at once, except points with a non-null I:
 * they wait in pointsByCode until finishImport, so that later points whose names match their code
 * can attach to them. When collecting is true, points gather in pendingPoints and a single track
 * in pendingTrack, and finishImport inserts the points into that track before storing it. The
 * expected order per file is onInnerFileStart2, then the add calls, then finishImport, with
 * endImport calling flushCache. KML overlays are registered in MapItemUtils under keys built from
 * a SHA-1 hex of their URL.
 */
package app.geo.filter

import android.graphics.Color
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.text.StringUtils
import app.support2.MapUtils
import app.gis.imports2.FillPolicy
import app.export2.ExportTaskHelper
import app.wire.ColorPickerHost
import app.common.ResourceStrings
import app.strings.Strings
import app.digest.sha1Hex
import app.gis.GisUtils
import app.geo4.PointHelper
import app.geo5.GeoBoundsBuilder
import app.geocache2.GcWaypointManager
import app.geocaching.GeocacheHelper
import app.geo.StreamCloser
import app.track.TrackStatsUpdater
import app.track.TrackUtils
import app.filter.TrackFilter
import app.kml.KmlGroundOverlay
import app.kml.KmlLink
import app.kml.KmlScreenOverlay
import app.icons.PoiIcons
import app.map.layer.BitmapOverlay
import app.map.layer.IconOverlay
import app.map.layer.RemoteOverlay
import app.loader.DataFileLoader
import app.media.AppUtils
import app.actions.AppHelpers
import app.coordinate.RootDirectoryManager
import app.location3.FileUtils
import app.shared.format.FormatUtils
import locus.ui.helpers.TrackUiHelpers
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import mapitem.MapItemUtils
import geo.projection.GeometryUtils
import com.dradenia.locus.settings.Prefs
import locus.api.objects.extra.Location
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import locus.api.objects.styles.GeoDataStyle
import locus.api.objects.styles.LineStyle
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Base for importers that prepare imported points and tracks and pass them
 * to the subclass for storing.
 */
abstract class BaseGeoImporter {

    /**
     * When non-null, every accepted point, both corners of a positioned ground overlay and every
     * tenth entry of a track are passed to includePoint; when null, no bounds are tracked.
     */
    var mapController: GeoBoundsBuilder? = null

    /**
     * Set by onInnerFileStart2 only after the file is found to exist; addTrackImport derives a
     * display name from it for untitled tracks.
     */
    var sourcePath: String? = null

    /**
     * While true, onInnerFileStart2 must run before addPointImport, because pendingPoints is
     * dereferenced with !! there; finishImport resets it to false.
     */
    var collecting: Boolean = false

    var pendingPoints: ArrayList<Point>? = null

    /**
     * Holds only the latest track while collecting, so a second track replaces the first instead
     * of being stored.
     */
    var pendingTrack: Track? = null

    /**
     * Scanned backwards in addPointImport, and matched entries are removed from it; finishImport
     * clears it and sets it to null.
     */
    @JvmField
    var gcWaypoints: ArrayList<Point>? = null

    /**
     * first counts points plus each element of I.T, second counts points with I, third counts
     * those elements, and fourth counts stored tracks.
     */
    val counters: Bounds = Bounds()

    /**
     * NO_CHANGE skips the FormatUtils calls in addPointImport and addTrackImport; WHEN_NOT_EXISTS
     * runs them only when a check finds nothing present, and FORCE_FILL runs them unconditionally.
     */
    var overwriteMode: FillPolicy = FillPolicy.NO_CHANGE

    var styleIconUrl: String? = null

    val pointsByCode: HashMap<String, Point> = HashMap()

    val skippedItems: ArrayList<String> = arrayListOf()

    val mediaFiles: ArrayList<media.FeatureFile> = arrayListOf()

    open fun onImportStart(fileName: String?) {}

    open fun onImportEnd() {}

    open fun onImportProgress(message: String) {}

    abstract fun onImportDone()

    abstract fun acceptFile(file: File): Boolean

    abstract fun flushCache()

    abstract fun storePoint(point: Point)

    abstract fun storeTrack(track: Track)

    /**
     * Nothing is registered when the item is null; otherwise icon and its url are dereferenced
     * with !!, so a created item must come from an overlay that has both. The overlay corners also
     * extend the bounds.
     */
    open fun importGroundOverlay(overlay: KmlGroundOverlay): BitmapOverlay? {
        val item = GisUtils.createGroundOverlayItem2(overlay)
        if (item != null) {
            includeOverlayBounds(overlay)
            val key = "ground_overlay-" + overlay.icon!!.url!!.sha1Hex()
            MapItemUtils.putItem(key, item)
        }
        return item
    }

    /**
     * The item is still returned when the link has no URL; it is just not registered in
     * MapItemUtils.
     */
    open fun importNetworkLink(networkLink: KmlLink): RemoteOverlay? {
        val item = GisUtils.createNetworkLinkItem2(networkLink)
        if (item != null) {
            val url = networkLink.link?.url
            if (url != null) {
                val key = "network_link-" + url.sha1Hex()
                MapItemUtils.putItem(key, item)
            }
        }
        return item
    }

    /** The same as [addPointImport], under the name FileImporter uses. */
    fun addPointImport2(point: Point?, host: ColorPickerHost?) = addPointImport(point, host)

    /**
     * A null point or invalid coordinates end the call with a warning, and the invalid case also
     * shows a toast; nothing is stored in either case.
     */
    fun addPointImport(point: Point?, host: ColorPickerHost?) {
        if (point == null) {
            val category = LogCategory.DEFAULT
            // The warning is written only when the category's minimum priority is at most 5.
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "addPointImport(), try to add empty waypoint",
                    null
                )
            }
            return
        }

        val latitude = point.H.F
        val longitude = point.H.E
        if (!GeometryUtils.isValidLatLon(latitude, longitude)) {
            val text = ResourceStrings.getString(
                R.string.waypoint_X_incorrect_coordinates, point.b
            )
            ToastPresenter(
                NotificationLevel.WARNING,
                ToastDuration.SHORT,
                null
            ).apply { this.text = text }.show(0L)
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "addPointImport(), try to add waypoint with invalid coordinates",
                    null
                )
            }
            return
        }

        // A negative a is treated as having no id, so a new one is assigned.
        if (point.a < 0L) {
            PointHelper.assignLocationId(point)
        }
        applyDescription(point, host)

        // Because && binds tighter than ||, this reads: valid non-zero coordinates and either
        // (WHEN_NOT_EXISTS with b(10) returning null) or FORCE_FILL.
        if (GeometryUtils.isValidNonZeroLocation(latitude, longitude, false) &&
            (overwriteMode == FillPolicy.WHEN_NOT_EXISTS
                && point.H.b(10.toByte()) == null ||
                overwriteMode == FillPolicy.FORCE_FILL)
        ) {
            FormatUtils.formatLocationList(arrayOf(point.H))
        }

        // An existing style is never overwritten; the icon style is applied only when f is null.
        if (point.f == null && styleIconUrl != null) {
            point.f = locus.api.objects.styles.GeoDataStyle("").apply {
                b(styleIconUrl!!, Color.WHITE, 0f, 1f)
            }
            point.j(5)
        }

        val location = point.H
        mapController?.let { controller ->
            location?.let {
                controller.includePoint(it.F, it.E, true)
            }
        }
        // A zero c is replaced with the current time, so every point leaves with a non-zero value.
        if (point.c == 0L) {
            point.c = System.currentTimeMillis()
        }

        GcWaypointManager.sortWaypoints(point)

        // a waypoint of an already loaded geocache is attached to it
        if (point.I == null && point.b.length > 2) {
            try {
                // For example, b "WP12AB" gives the code "12AB"; if pointsByCode holds "12AB", the
                // point becomes a waypoint of that entry, the entry's style is refreshed and the
                // method returns without storing or collecting the point.
                val code = point.b.substring(2)
                val master = pointsByCode[code]
                if (master != null) {
                    GeocacheHelper.addWaypoint(master, GcWaypointManager.createWaypoint(point), -1)
                    PointHelper.setStyle2(
                        master, PoiIcons.getPointIconName(master), null
                    )
                    return
                }
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.buildTag(category, null),
                        "addWaypointToCache($point)",
                        e
                    )
                }
            }
        }

        try {
            // Runs only when gcWaypoints exists and this point has an I, so it picks up waypoints
            // that arrived before their master.
            gcWaypoints?.takeIf { point.I != null }?.let {
                val code = point.I!!.b.substring(2).lowercase(Locale.getDefault())
                // Walking from the end keeps removeAt(i) from shifting entries that have not been
                // visited yet.
                var i = it.size - 1
                while (i >= 0) {
                    val wp = it[i]
                    if (wp.b.length > 2) {
                        // The character check is a cheap early rejection before the full
                        // case-insensitive comparison of the suffix after the first two
                        // characters.
                        if (wp.b[2].lowercaseChar() == code[0] &&
                            wp.b.substring(2).equals(code, ignoreCase = true)
                        ) {
                            it.removeAt(i)
                            GeocacheHelper.addWaypoint(point, GcWaypointManager.createWaypoint(wp), -1)
                        }
                    } else {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(
                                Logger.buildTag(category, null),
                                "fillGcWaypoints($point), invalid GC waypoint name:" + wp.b,
                                null
                            )
                        }
                    }
                    i--
                }
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.buildTag(category, null),
                    "gcWaypointsCheck",
                    e
                )
            }
        }

        // keep in memory while collecting, geocaches wait for their waypoints
        if (collecting) {
            // pendingPoints must already exist here, as onInnerFileStart2 creates it.
            pendingPoints!!.add(point)
        } else if (point.I != null) {
            // A second point with the same code replaces the first one in the map.
            pointsByCode[point.I!!.b.substring(2)] = point
        } else {
            storePoint(point)
        }
    }

    /**
     * Screen overlays are registered like ground overlays but do not extend the bounds.
     */
    open fun importScreenOverlay(overlay: KmlScreenOverlay): IconOverlay? {
        val item = GisUtils.createScreenOverlayItem2(overlay)
        if (item != null) {
            val key = "screen_overlay-" + overlay.icon!!.url!!.sha1Hex()
            MapItemUtils.putItem(key, item)
        }
        return item
    }

    /**
     * Both corners are included only when the overlay reports a position, so the bounds cover the
     * whole image.
     */
    fun includeOverlayBounds(overlay: KmlGroundOverlay) {
        if (mapController != null && overlay.hasPosition()) {
            mapController!!.includePoint(overlay.secondCorner!!.F, overlay.secondCorner!!.E, true)
            mapController!!.includePoint(overlay.firstCorner!!.F, overlay.firstCorner!!.E, true)
        }
    }

    /** The same as [addTrackImport], under the name FileImporter uses. */
    fun addTrackImport2(track: Track?, host: ColorPickerHost?) = addTrackImport(track, host)

    /**
     * Tracks with fewer than two entries are rejected with a warning and never stored.
     */
    fun addTrackImport(track: Track?, host: ColorPickerHost?) {
        if (track == null || track.H.size <= 1) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "addTrackImport(), try to add empty track",
                    null
                )
            }
            return
        }

        if (track.a == -1L) {
            TrackUtils.generateTrackId(track)
        }
        GisUtils.setGeoDataFlag(track, 71.toByte())
        // For example, a track whose b is empty or equals the generic track string, imported from
        // "/data/walk.gpx", is named from "walk.gpx"; if it is still empty afterwards, the unknown
        // string is used.
        if ((track.b.isEmpty() || track.b == ResourceStrings.getString(R.string.track))
            && sourcePath != null
        ) {
            track.b = FileUtils.generateDisplayName(File(sourcePath!!).name)
        }
        if (track.b.isEmpty()) {
            track.b = ResourceStrings.getString(R.string.unknown)
        }
        // c falls back to the first entry's D when that is positive, otherwise to the current
        // time.
        if (track.c == 0L) {
            if (track.H[0].D > 0) {
                track.c = track.H[0].D
            } else {
                track.c = System.currentTimeMillis()
            }
        }

        val filteringOnThreshold = 10
        val max = track.H.size
        // Estimation needs at least three entries and a difference of at least 10000 between the D
        // values of the last and first entries.
        if (max >= 3 && track.H[max - 1].D - track.H[0].D >= 10000L) {
            var countValidAlt = 0
            for (j in 0 until max) {
                if (track.H[j].c(11.toByte()) != null) {
                    countValidAlt++
                }
            }

            // compute missing values only when less than 10% of points have them
            if (countValidAlt.toDouble() < max * 0.1) {
                val size = track.H.size
                val last = size - 1
                // Only interior entries from 1 to size minus 2 get a value, and entries with a D
                // of zero are skipped.
                for (j in 1 until last) {
                    val current = track.H[j]
                    if (current.D == 0L) {
                        continue
                    }
                    // The window holds the neighbours j-1 and j+1, capped at size minus 2 so that
                    // i+1 stays in range; j itself is skipped in the loop.
                    val rightToIndex = kotlin.math.min(size - 2, j + 1)
                    val leftFromToIndex = kotlin.math.max(0, j - 1)

                    var speedMps = 0f
                    var distanceM = 0f
                    for (i in leftFromToIndex..rightToIndex) {
                        if (j == i) {
                            continue
                        }
                        val left: Location = track.H[i]
                        val right: Location = track.H[i + 1]
                        val minMax: Long = if (i < j) {
                            current.D - left.D
                        } else {
                            right.D - current.D
                        }
                        // A neighbour segment counts only when its gap from the current entry is
                        // between 1 and 299999, measured to H[i] on the left and to H[i+1] on the
                        // right.
                        if (minMax in 1..299999L) {
                            val fullAbsD = kotlin.math.abs(j - i).toFloat()
                            speedMps += (right.D - left.D) / fullAbsD
                            distanceM += (StreamCloser.distance(left, right) / fullAbsD)
                                .toFloat()
                        }
                    }

                    // A zero sum on either side gives 0 instead of dividing by zero; otherwise,
                    // for example, a distance of 20 over a D difference of 10000 gives 20 / 10 =
                    // 2.
                    speedMps = if (distanceM == 0f || speedMps == 0f) {
                        0f
                    } else {
                        distanceM / (speedMps / 1000f)
                    }

                    // blend with values of previous points, weighted by time distance
                    val fromI = kotlin.math.max(0, j - filteringOnThreshold)
                    var v = 0f
                    var dv = 0f
                    for (i in fromI until j) {
                        val left = track.H[i]
                        // The gap is floored at 1000, so each weight is at most 1; a gap of 4000
                        // gives a weight of 0.25, and previous entries with no c(11) add 0 to v
                        // but still add their weight to dv.
                        var signal = (current.D - left.D).toFloat()
                        if (signal < 1000f) {
                            signal = 1000f
                        }

                        val weight = 1000f / signal
                        v += (left.c(11.toByte()) ?: 0f) * weight
                        dv += weight
                    }

                    // The local estimate counts with weight 2; for example, an estimate of 3 with
                    // v = 1.5 and dv = 1 gives (6 + 1.5) / 3 = 2.5, and results of 500 or more are
                    // not written.
                    v = (speedMps * 2f + v) / (dv + 2f)
                    val zElev = if (v < 500f) v else null
                    if (zElev != null) {
                        current.I(zElev)
                    }
                }
            }
        }

        val styleReplaced: Boolean
        val f = track.f
        // A missing style is created from the default track line style; an existing style keeps
        // its line style only if e has a, c or H set, otherwise it gets a copy of the default, and
        // K records whether a replacement happened.
        if (f == null) {
            track.f = locus.api.objects.styles.GeoDataStyle("").also {
                Prefs.trackDefLineStyle.copyLineStyle(it)
            }
            styleReplaced = true
        } else {
            var lineStyleIsValid = false
            val e = f.e
            if (e != null) {
                lineStyleIsValid = e.a || e.c || e.H
            }

            if (!lineStyleIsValid) {
                try {
                    f.e = (Prefs.trackDefLineStyle.get() as LineStyle).copy as LineStyle
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            styleReplaced = !lineStyleIsValid
        }

        track.K = styleReplaced
        applyDescription(track, host)
        if (overwriteMode == FillPolicy.WHEN_NOT_EXISTS ||
            overwriteMode == FillPolicy.FORCE_FILL
        ) {
            // Under WHEN_NOT_EXISTS this runs only when M.e() is false, while FORCE_FILL always
            // runs it; the style index and stats are updated only when formatFileList returns
            // null.
            if (!track.M.e() || overwriteMode == FillPolicy.FORCE_FILL) {
                val error = FormatUtils.formatFileList(track.H)
                if (error == null) {
                    TrackUiHelpers.setTrackStyleIndex(track, 3)
                    TrackStatsUpdater(track, TrackFilter(2))
                }
            }
        }
        TrackStatsUpdater(track, TrackFilter(2))

        // While collecting, the track is held back, and counters.fourth is incremented later in
        // finishImport.
        if (collecting) {
            pendingTrack = track
        } else {
            storeTrack(track)
            counters.fourth++
        }

        if (mapController != null && track.H.size != 0) {
            var j = 0
            // The loop bound leaves out the last entry; for 25 entries, indices 0, 10 and 20 are
            // included.
            while (j < track.H.size - 1) {
                val location = track.H[j]
                mapController!!.includePoint(location.F, location.E, true)
                j += 10
            }
        }
    }

    fun countPoint(point: Point) {
        val data = point.I
        if (data != null) {
            counters.first++
            counters.second++
            val size = data.T.size
            for (j in 0 until size) {
                counters.first = ++counters.first
                counters.third = ++counters.third
            }
        } else {
            counters.first = ++counters.first
        }
    }

    open fun onInnerFileStart2(path: String, iconDir: String, task: ExportTaskHelper?) {
        // The icon and the pending list are reset before the existence check, so a missing file
        // still starts a fresh collection.
        styleIconUrl = null
        if (collecting) {
            pendingPoints = arrayListOf()
        }

        if (path == null || !File(path).exists()) {
            return
        }

        sourcePath = path

        // For "/d/trip.kml", "/d/trip-wpts.gpx" is tried first, then "/d/trip_wpt.gpx"; the first
        // one that exists is loaded through a PointCollector built on this importer.
        val gpx = if (path.isNotEmpty()) {
            File(
                FileUtils.getParentPath(path),
                FileUtils.removeExtension(FileUtils.getFileName(path)) + "-wpts.gpx"
            ).takeIf { it.exists() }?.absolutePath
                ?: File(
                    FileUtils.getParentPath(path),
                    FileUtils.removeExtension(FileUtils.getFileName(path)) + "_wpt.gpx"
                ).takeIf { it.exists() }?.absolutePath
        } else {
            null
        }

        if (gpx != null) {
            val pointCollector = PointCollector(this)
            DataFileLoader.importFiles(arrayOf(File(gpx)), pointCollector)
        }

        // The path is a plain concatenation, so iconDir must carry its own separators; a failed
        // copy is logged and the import goes on.
        val imgFile: File? = AppHelpers.findImageFile(sourcePath!!)
        if (imgFile != null) {
            try {
                FileUtils.copyFileVerified(
                    imgFile,
                    File(RootDirectoryManager.rootPath + iconDir + imgFile.name)
                )
            } catch (e: IOException) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.buildTag(category, null),
                        "onInnerFileStart(), copy icon:$imgFile",
                        e
                    )
                }
            }
        }

        // The icon found under the icon directory for this file name becomes the style icon for
        // points without a style.
        val styleIcon = AppHelpers.findImageFile(
            RootDirectoryManager.rootPath + iconDir + File(path).name
        )
        if (styleIcon != null) {
            styleIconUrl = Strings.joinUrl("file://", styleIcon.absolutePath)
        }
    }

    fun finishImport(message: String?) {
        // Masters waiting for their waypoints are stored first, before any collected track.
        for (point in pointsByCode.values) {
            storePoint(point)
        }
        pointsByCode.clear()

        if (collecting) {
            // The points are merged only when there is both a track and at least one point; each
            // one is inserted into the track's TrackStatsUpdater and counted before
            // matchPointsToTrack runs.
            if (pendingTrack != null && !pendingPoints.isNullOrEmpty()) {
                val filter = TrackStatsUpdater(pendingTrack!!, null)
                for (i in pendingPoints!!.indices) {
                    val point = pendingPoints!![i]
                    filter.insertPoint(point, false, false)
                    countPoint(point)
                }
                AppHelpers.matchPointsToTrack(filter)
            }
            storeTrack(pendingTrack!!)
            counters.fourth++
        }

        gcWaypoints?.let {
            it.clear()
            gcWaypoints = null
        }

        // Resetting the shared state lets the next file start in the immediate mode unless a
        // caller sets collecting again.
        collecting = false
        pendingPoints = null
        pendingTrack = null

        // The toast is shown only for a non-empty message.
        if (!message.isNullOrEmpty()) {
            ToastPresenter(
                NotificationLevel.WARNING,
                ToastDuration.MEDIUM,
                null
            ).apply {
                text = message
            }.show(0L)
        }
    }

    fun endImport() {
        System.currentTimeMillis()
        flushCache()
    }

    companion object {
        /**
         * Does nothing without a host or with a zero count, or when data.e is null; non-blank text
         * is stored under key 32, and blank text removes key 32 both through f(32) and from the
         * map a.
         */
        fun applyDescription(data: GeoData, host: ColorPickerHost?) {
            if (host != null && host.count > 0) {
                val text = host.text as String
                val extra = data.e
                if (extra != null) {
                    if (!text.isNullOrBlank()) {
                        extra.b(32, text)
                    } else {
                        extra.f(32)
                        extra.a.remove(32)
                    }
                }
            }
        }
    }
}
