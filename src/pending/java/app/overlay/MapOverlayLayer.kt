/*
 * Collects the items from a geo-data import (ground, network-link and screen overlays, points and
 * tracks) into a MapItemGroup plus a PointLayer. It then registers that group under a cache key
 * and reapplies saved visibility and alpha. The canCache flag sets the cycle: when false,
 * onImportStart creates the containers and onImportEnd hands them on for each file. When true,
 * onImportDone creates them and flushCache hands everything on once. flushCache also moves the map
 * camera to the collected bounds and may finish or notify the current activity.
 */
package app.overlay

import app.geo5.GeoBoundsBuilder
import app.geo5.ProjectionType
import app.callback.LambdaAction
import app.colors.ColorUtils
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceUtils
import app.common.ResourceStrings
import app.compass2.BitUtils
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.coordinate.ServiceHelpers
import app.export2.ExportTaskHelper
import app.file.LocusFile
import app.file.LocusFileUtils
import app.fileimport.Counter
import app.fileimport.FileImporter
import app.flow.BaseMainActivity
import app.fragment.FragmentHelper
import app.geo.filter.BaseGeoImporter
import app.geo4.PointHelper
import app.geolocation.LocationUtils
import app.gis.GisUtils
import app.icons.PoiIcons
import app.gis.imports2.ImportSession
import app.gis.imports2.ViewCenterMode
import app.kml.KmlGroundOverlay
import app.kml.KmlLink
import app.kml.KmlScreenOverlay
import app.location3.FileUtils
import app.map.layer.BitmapOverlay
import app.map.layer.IconOverlay
import app.map.layer.MapItemGroup
import app.map.layer.PointLayer
import app.map.layer.RemoteOverlay
import app.map.layer.TrackItem
import app.text.StringUtils
import app.map.view.MapContent as MainTaskQueue
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui4.ActionListener
import app.ui4.ViewUtils
import app.util4.AppUtils
import app.util8.ObjectReader
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.google.android.gms.common.api.internal.c0_2
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import mapitem.ItemGroup
import mapitem.MapItemTree
import mapitem.MapItemUtils
import mapitem.TrackGroup
import java.io.File
import java.io.IOException
import java.util.Locale

open class MapOverlayLayer(cacheMode: Boolean) : BaseGeoImporter() {

    @JvmField
    var currentFile: String? = null
    /**
     * Must be assigned by onImportStart (no cache) or onImportDone (cache) before any import or
     * store call, otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var drawables: MapItemGroup
    @JvmField
    val canCache: Boolean = cacheMode
    @JvmField
    var customSetup: ImportSession? = null
    @JvmField
    var fileTaskHelper: FileImporter? = null
    lateinit var pointLayer: PointLayer

    final override fun onImportStart(fileName: String?) {
        if (!canCache) {
            drawables = MapItemGroup()
            pointLayer = PointLayer()
        }
        // Kept as the preferred cache key in restoreCurrentState2; an empty or null name falls
        // back to a timestamp there.
        currentFile = fileName
    }

    final override fun onImportEnd() {
        if (!canCache) {
            restoreCurrentState2()
        }
    }

    final override fun importGroundOverlay(overlay: KmlGroundOverlay): BitmapOverlay? {
        val bitmapOverlay = GisUtils.createGroundOverlayItem2(overlay)
        if (bitmapOverlay != null) {
            includeOverlayBounds(overlay)
            // Keyed by the overlay's hashCode, so distinct overlay objects get separate keys.
            drawables.addItem("ground_overlay-" + overlay.hashCode(), bitmapOverlay)
        }
        return bitmapOverlay
    }

    final override fun importNetworkLink(link: KmlLink): RemoteOverlay? {
        val item = GisUtils.createNetworkLinkItem2(link)
        if (item != null) {
            // Keyed by the SHA-1 hex of the link URL, so two links with the same URL yield the
            // same key.
            drawables.addItem(AppUtils.sha1Hex(link.link.url), item)
        }
        return item
    }

    final override fun importScreenOverlay(overlay: KmlScreenOverlay): IconOverlay? {
        val item = GisUtils.createScreenOverlayItem2(overlay)
        if (item != null) {
            drawables.addItem(AppUtils.sha1Hex(overlay.icon.url), item)
        }
        return item
    }

    final override fun storePoint(point: Point) {
        point.E = false
        GisUtils.setGeoDataFlag(point, 51.toByte())
        // Runs formatLocationList on the point's H value only when b(10) returns null for it.
        if (point.H.b(10.toByte()) == null) {
            LocationUtils.formatLocationList(arrayOf(point.H))
        }
        // Points with no style (f is null) get the default icon chosen by PoiIcons.
        if (point.f == null) {
            PointHelper.setStyle2(point, PoiIcons.getPointIconName(point), null)
        }
        pointLayer.addPoint(point)
        // The point is already in pointLayer at this stage; a negative a only swaps counting for a
        // warning toast naming b.
        if (point.a < 0) {
            val text = ResourceStrings.getString(R.string.problem_with_X, point.b)
            ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                message = text
                show3(0L)
            }
        } else {
            countPoint(point)
        }
    }

    final override fun storeTrack(track: Track) {
        track.E = false
        // Each track point without a style gets the same default icon treatment as single points.
        for (pt in track.J) {
            if (pt.f == null) {
                PointHelper.setStyle2(pt, PoiIcons.getPointIconName(pt), null)
            }
        }
        drawables.addItem(track.hashCode().toString(), TrackItem(track, true))
    }

    final override fun acceptFile(file: File): Boolean {
        val maxMemory = BitUtils.getMaxMemory()
        if (maxMemory <= 0) {
            return true
        }
        // a quarter of the memory left after keeping 10 MB free
        val j = (maxMemory - 10485760L) / 4
        // Example: maxMemory 268435456 gives (268435456 - 10485760) / 4 = 64487424, so files of
        // 64487424 bytes or more are refused. With maxMemory under 10485760 the limit is negative
        // and every file is refused.
        return if (file.length() < j) {
            true
        } else {
            ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null).apply {
                message = ResourceStrings.getString(R.string.file_size_exceed_limit_for_display,
                        AppFormatter.formatBytes(j, 6))
                setStartIcon(R.drawable.ic_warning)
                show3(0L)
            }
            false
        }
    }

    final override fun flushCache() {
        val activity = AppContext.currentActivity
        var zoomAndCenter = false
        // With no bounds builder the camera is left alone; otherwise a valid builder centres on
        // its location, and a dirty one zooms to its rectangle only when the camera's F/E lie
        // outside west–east/south–north.
        mapController?.let { zc ->
            val dataHolder = ServiceHelpers.getMainTaskQueue().mapCamera.getLocation()
            if (zc.isValid) {
                c0_2.k(ServiceHelpers.getMainTaskQueue().mapNavigator, zc.toLocation())
            } else if (zc.dirty
                    && !(dataHolder.F >= zc.west && dataHolder.F <= zc.east
                            && dataHolder.E >= zc.south && dataHolder.E <= zc.north)) {
                c0_2.r(ServiceHelpers.getMainTaskQueue().mapNavigator, zc.toRect(), 6)
            }
            zoomAndCenter = true
        }
        // Inside a BaseMainActivity the activity is never finished here.
        if (activity is BaseMainActivity) {
            zoomAndCenter = false
        }
        // customSetup must be set before this point or the !! throws. The activity finishes only
        // after bounds were gathered and the session is not running. Otherwise a non-recursive
        // session notifies an ActionListener activity.
        if (zoomAndCenter && !customSetup!!.running) {
            FragmentHelper.showMessage(activity, null, 0L, 14)
            activity?.finish()
        } else if (!customSetup!!.recursive && activity is ActionListener) {
            (activity as ActionListener?)!!.onAction()
        }
        (MainTaskQueue.instance ?: ServiceHelpers.getMainTaskQueue()).refreshOverlays()
        if (fileTaskHelper != null) {
            // A deferred action bound to this layer is posted only when a file importer is
            // attached.
            ViewUtils.runDelayed(0L, LambdaAction(this, 22))
        }
        // In cache mode the whole import is registered once, here, after the overlay refresh
        // above.
        if (canCache) {
            restoreCurrentState2()
        }
    }

    final override fun onImportDone() {
        // A spherical bounds builder is created for VIEW_AND_CENTER, and flushCache later moves
        // the camera from it.
        if (customSetup!!.viewMode == ViewCenterMode.VIEW_AND_CENTER) {
            mapController = GeoBoundsBuilder(ProjectionType.SPHERICAL)
        }
        overwriteMode = customSetup!!.fillPolicy
        // In cache mode the containers are created once here and shared by every file in the
        // import.
        if (canCache) {
            drawables = MapItemGroup()
            pointLayer = PointLayer()
        }
    }

    final override fun onInnerFileStart2(fileFormat: String, fileName: String, helper: ExportTaskHelper?) {
        var counter2: Counter
        // collecting is true only with a session, a non-empty format, a helper and skipExisting
        // set, plus at least one qualifying cache entry.
        this.collecting = if (customSetup != null && !fileFormat.isNullOrEmpty() && helper != null) {
            if (customSetup!!.skipExisting) {
                // Unchecked cast: helper.cache must really hold String to Counter entries, or
                // reading a value fails at runtime.
                val cache = helper.cache as HashMap<String, Counter>

                if (cache.isNotEmpty()) {
                    var newFiles = 0

                    for (possibleNewDoc in cache.keys) {
                        counter2 = cache[possibleNewDoc]!!

                        // Example: entries (misses 1, hits 0) and (misses 3, hits 2) give false.
                        // The first counts as new, but the second resets the count and stops the
                        // loop. Because of that reset, HashMap order does not change the outcome.
                        // Entries with zero misses or zero hits are skipped.
                        if (counter2.misses == 1 && counter2.hits >= 0) {
                            newFiles++
                        } else {
                            if (counter2.misses == 0 || counter2.hits == 0) {
                                continue
                            }
                            if (counter2.misses > 1 && counter2.hits > 0) {
                                // such an entry turns collecting off
                                newFiles = 0
                                break
                            }
                        }
                    }
                    newFiles > 0
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
        // The base call runs after collecting is set, so it sees the new value.
        super.onInnerFileStart2(fileFormat, fileName, helper)
    }

    /**
     * Overridable hook; by default the group is stored in MapItemUtils under the cache key, which
     * may be null.
     */
    open fun loadSource(cacheKey: String?, group: MapItemGroup) {
        MapItemUtils.putItem(cacheKey, group)
    }

    /**
     * Registers the collected group and reapplies saved per-item state. Nothing happens when the
     * group is still empty after the points layer is added as "points".
     */
    fun restoreCurrentState2() {
        val cacheKey: String?
        val b = drawables
        if (pointLayer.pointsById.size > 0) {
            b.addItem("points", pointLayer)
        }
        if (b.items.size != 0) {
            cacheKey = if (!currentFile.isNullOrEmpty()) {
                currentFile
            } else {
                System.currentTimeMillis().toString()
            }
            if (cacheKey!!.isNotEmpty()) {
                // trim whitespace before checking the extension
                var sourceEnd = cacheKey.length - 1
                var sourceStart = 0
                var b3 = false
                // b3 flips once the first char above ' ' is found from the front, then the scan
                // moves in from the end. Example: "  a.KML " gives start 2, end 6, so "a.KML",
                // lowercased to "a.kml".
                while (sourceStart <= sourceEnd) {
                    val b2 = cacheKey[if (!b3) sourceStart else sourceEnd] <= ' '
                    if (!b3) {
                        if (!b2) {
                            b3 = true
                        } else {
                            sourceStart++
                        }
                    } else if (!b2) {
                        break
                    } else {
                        sourceEnd--
                    }
                }
                val substring = cacheKey.substring(sourceStart, sourceEnd + 1).lowercase(Locale.ROOT)
                var str: String? = null
                // Only keys ending in .kml, .kmz or .lbz enter the block below; a timestamp key
                // never does.
                var strArr = arrayOf("kml", "kmz", "lbz")
                var i2 = 0
                while (true) {
                    if (i2 >= 3) {
                        break
                    }
                    val str2 = strArr[i2]
                    if (substring.endsWith(".$str2", ignoreCase = true)) {
                        str = str2
                        break
                    }
                    i2++
                }
                if (str != null) {
                    // The group's item list is replaced by a copy of skippedItems, each pointed at
                    // the key's file, and skippedItems is cleared so the same trees are not
                    // reused.
                    val list = ArrayList(skippedItems)
                    if (!cacheKey.isNullOrEmpty()) {
                        for (mapItemTree in list) {
                            mapItemTree.setFile(File(cacheKey))
                            ServiceHelpers.loadInfoFromFile(mapItemTree.file)
                        }
                    }
                    b.items = list
                    skippedItems.clear()
                    val fetchDocumentInfo = ServiceHelpers.loadInfoFromFile(File(cacheKey))
                    // When the info loaded for the key's file has item.J set, points in the group
                    // are marked visible.
                    if (fetchDocumentInfo != null && fetchDocumentInfo.item.J) {
                        MapItemUtils.markPointsVisible(b)
                    }
                }
            }
            loadSource(cacheKey, b)
            // State is restored only when the group resolves to a single tree, whose root group is
            // rebuilt first.
            val itemTree = MapItemTree.getSingleItem(b)
            if (itemTree != null) {
                itemTree.rootGroup = ItemGroup(itemTree, itemTree.source)
                // The state file lives in the VARIOUS_KML cache directory, named by the SHA-1 hex
                // of the tree file's absolute path plus "1.lb".
                val location = File(CacheFileHelper.getDirectory(DirType.VARIOUS_KML), AppUtils.sha1Hex(itemTree.file.absolutePath) + "1.lb")
                FileUtils.ensureParentDirectories(location)
                val readBytes = LocusFileUtils.readBytes(LocusFile(location))
                if (readBytes != null && readBytes.isNotEmpty()) {
                    try {
                        val objectReader = ObjectReader(readBytes)
                        objectReader.readHeader()
                        // Each record is a type byte, an item name, a visibility flag and, only
                        // for type 2, an alpha float (else 1.0). Reading stops when the buffer is
                        // used up.
                        while (objectReader.buffer.size - objectReader.position > 0) {
                            val type = objectReader.readBytes(1)[0]
                            val string = objectReader.readString()
                            val boolean = objectReader.readBoolean()
                            val alpha = (if (type.toInt() == 2) objectReader.readFloat() else 1.0f)
                            // Names with no matching item are read and skipped.
                            val findByFile = MapItemTree.findByName(itemTree.rootGroup, string)
                            findByFile?.let {
                                it.setVisible(boolean)
                                if (it is TrackGroup) {
                                    for (overlay in it.allItems) {
                                        // Alpha applies to every item of a TrackGroup; example:
                                        // 0.5 × 255 = 127.5, truncated to 127.
                                        overlay.color = ColorUtils.withAlpha(overlay.color, (alpha * 255.0f).toInt())
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // An IOException ends reading. Records applied before it stay in effect.
                        Logger.logError(e, "restoreCurrentState()")
                    }
                }
            }
        }
    }
}
