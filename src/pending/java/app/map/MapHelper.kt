/*
 * Gathers the map logic that screens share: display-based tile scaling, conversion from tile
 * coordinates to locations, export and deletion of map files, checks on whether an online map may
 * be shown or downloaded, and the path by which a local map becomes the active map. Setting a
 * local map runs from requestMap through an optional license check to setMap, which picks a branch
 * by mode and viewport. It then ends in setMapFinalBasic for a single map or setMapFinalMulti for
 * a collection. Online maps pass verifyOnlineMap and isMapReadyForUse, and handleMapResult turns
 * their result codes into dialogs, offers or error notices. The cached MapConfig per tile size and
 * the saved vector theme path are shared state.
 */
package app.map

import activities.ActivityChecks
import actions.SkipMapAction
import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.c1_2
import androidx.recyclerview.widget.RecyclerView
import binders.OnlineMapItemBinder
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.mapManager.old.MapManagerActivity
import com.dradenia.locus.maps.core.MapConfig
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.maps.sources.styles.PrefMapVectorV4Theme
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.common.api.internal.c0_2
import com.google.android.gms.internal.firebase_auth_api.y8_2
import compose.ComposeDialogs
import composables.ComposableBlock
import app.map.view.MapContent
import app.common.AppContext as AppState
import app.common.ScreenMetrics as DisplayInfo
import app.common.ResourceStrings as Texts
import datastore.BoundsEntry
import datastore.BoundsMap
import deferred.DeferredSetMap
import deletedialog.DeleteDialogContent
import deletion.DeleteCallback
import app.dialog.SidePanelDialog as AppDialog
import app.ui10.BaseActivity
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.theme.Dimens
import fallback.EmptyCallback
import features.Features
import app.directory.DirectoryManager
import formats.MapFormats
import app.helper.FragmentHelper
import functions.MapCallback
import geo.GeoUtils
import hints.HintViews
import androidx.fragment.app.FragmentActivity as FragmentHost
import java.io.File
import kotlin.jvm.internal.Ref
import app.map.layer2.LocalMapLayer
import licensing.CheckMode
import licensing.LicenseChecker
import listeners.ActionListener
import lists.ListAdapter
import lists.ListBuilder
import app.listitem.ListItemParams as ListItem
import app.mapmanager2.description
import app.dispatch6.OfflineMapManager as LocalMaps
import app.map.FileMapSource as LocalMap
import locus.api.objects.extra.Location
import app.mapdetail.OnlineMapDetailFragment
import app.coroutine.CompositeMapSource as MapCollection
import maps.ThemeFile
import app.coroutine.OsmMapFile as VectorMap
import app.coordinate.ServiceHelpers as Modules
import app.toast.ToastPresenter as AppToast
import notify.ErrorNotifier
import app.toast.ToastDuration
import app.toast.NotificationLevel as ToastLevel
import offers.ShowOfferAction
import app.locus.tiles.OnlineMapProvider as OnlineMap
import app.locus.tiles.OnlineManager as OnlineMaps
import app.locus.tiles.getMaps
import online.UsageMode
import purchases.PurchaseChecks
import purchases.StoreScreens
import app.log.ResultInfo
import sources.RestrictedSource
import spans.SpanUtils
import app.file.LocusFile as StorageFile
import storage.StorageFiles
import store.StoreProduct
import tasks.FileExporter
import tasks.OnlineMapTask
import app.ui7.LabelSpec as UiText
import app.mapstyle.MapThemes
import themes.ThemeReference
import themes.ThemeType
import app.dialog.DialogBuilder as MessageDialog
import app.dialog.DialogType as MessageType
import app.ui4.UiThread
import app.map.NotifyMode as SetMapMode
import app.map.ResultCallback as SetMapCallback
import app.map.ValidationState as SetMapResult

/**
 * Provides access to map functions.
 */
object MapHelper {

    /** The object itself, as a static field for the Java callers. */
    @JvmField
    val instance: MapHelper = this

    /**
     * Raster scale is the device density rounded down to a whole number, never below 1. Density
     * 2.75 gives floor(2.75) = 2, so 512 / 256 = 2.0; density 0.75 gives floor 0, which is raised
     * to 256, so 1.0.
     */
    val RASTER_SCALE: Float =
        (Math.max(256.0, Math.floor(DisplayInfo.density * 256.0 / 256.0) * 256.0) / 256.0).toFloat()

    /**
     * Vector scale is the density rounded down to a quarter step, never below 0.25. Density 2.6
     * gives floor(10.4) = 10 steps of 64, so 640 / 256 = 2.5; density 2.75 gives 11 steps and
     * stays 2.75.
     */
    val VECTOR_SCALE: Float =
        (Math.max(64.0, Math.floor(DisplayInfo.density * 256.0 / 64.0) * 64.0) / 256.0).toFloat()

    /**
     * The same as [VECTOR_SCALE], under the name the map sources read.
     */
    val vectorScale: Float
        get() = VECTOR_SCALE

    /**
     * Logs both scales once, when the object is first used. The debug line is only built when the
     * maps category lets priority 3 through, so the string work is skipped otherwise.
     */
    init {
        val category = LogCategory.MAPS
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "scaling set to raster: $RASTER_SCALE, vector: $VECTOR_SCALE, density: ${DisplayInfo.density}, DPI: ${DisplayInfo.densityDpi}"
            )
        }
    }

    /**
     * Holds the vector V4 theme that was active before a map's attached theme replaced it.
     * setMapFinalBasic fills it only while it is blank, and restores and clears it when a vector
     * map without a theme is set.
     */
    val LAST_MFV4_THEME_PATH: PrefString =
        PrefString(R.string._empty, R.string._empty, "KEY_S_MAPS_LAST_MFV4_THEME_PATH", "", prefStore = y8_2.sec)

    /**
     * Configurations keyed by tile size, filled lazily by getMapConfig.
     */
    val configCache = HashMap<Int, MapConfig>()

    /**
     * getMapConfig derives each new configuration from this template; its scale is fixed at 1.0.
     */
    val configTemplate: MapConfigTemplate = MapConfigTemplate(6, 6).apply {
        scale = 1.0f
    }

    /**
     * Adds the file that has the map's base name and the given extension in the same folder, when
     * it exists: map "/maps/a.sqlitedb" with "info" looks for "/maps/a.info". Nothing is added
     * when the extension is empty or the map file itself does not exist.
     */
    fun addExistingSideFile(files: ArrayList<StorageFile>, file: StorageFile, extension: String) {
        var sideFile: StorageFile? = null
        if (extension.length == 0) {
            val category = LogCategory.MAPS
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "addExistingSideFile($files, $file, $extension), invalid parameters"
                )
                return
            }
        } else if (StorageFiles.exists(file)) {
            val parent = file.parentDir()
            if (parent != null) {
                sideFile = parent.child(file.baseName() + "." + extension)
            }
            if (StorageFiles.exists(sideFile)) {
                files.add(sideFile!!)
            }
        }
    }

    /**
     * Exports the map file together with any ".info" and ".db" companion files found by
     * addExistingSideFile. Types other than 101401 and 101605 go to the "maps" export folder.
     * Those two type ids go under "mapsVector", keeping their sub-folder relative to the vector
     * maps directory.
     */
    fun exportMapFiles(activity: BaseActivity, info: MapSourceInfo) {
        val files = ArrayList<StorageFile>()
        val mapFile = StorageFile(info.path)
        files.add(mapFile)
        addExistingSideFile(files, mapFile, "info")
        addExistingSideFile(files, mapFile, "db")
        val type = info.typeId
        if (type != 101401 && type != 101605) {
            FileExporter.exportFiles(activity, files, "maps")
            return
        }
        val vectorDir = Prefs.getDirMapsVector().directory2
        val path = mapFile.path()!!
        val vectorPath = vectorDir.path()
        // A map outside the vector directory is exported into plain "mapsVector".
        val inVectorDir = path.startsWith(vectorPath ?: "", false)
        var folder = "mapsVector"
        // The parent's path minus the vector directory prefix gives the sub-folder. With vector
        // dir "/sd/mapsVector" and map "/sd/mapsVector/europe/a.map" the sub-path is "/europe", so
        // the folder becomes "mapsVector/europe". A map directly in the vector dir gives "" and
        // the folder "mapsVector/".
        if (inVectorDir) {
            val parent = mapFile.parentDir()!!
            val parentPath = parent.path()
            val subPath: String? = if (parentPath != null) {
                parentPath.substring(vectorDir.path()!!.length)
            } else {
                null
            }
            // A sub-path without a leading slash gets the separator here, so the folder name and
            // the sub-path do not run together.
            if (!subPath!!.startsWith("/", false)) {
                folder = "mapsVector/"
            }
            folder = folder + subPath
        }
        FileExporter.exportFiles(activity, files, folder)
    }

    /**
     * Opens the Compose delete dialog for just this one map, titled with its name; onDeleted is
     * handed to the dialog content.
     */
    fun showDeleteDialog(host: FragmentHost, info: MapSourceInfo, onDeleted: DeleteCallback?) {
        val title = UiText(R.string.delete_X_question, arrayOf(UiText(info.name, 0)))
        val items = listOf(info)
        val dialogContent = DeleteDialogContent(title, items, host, onDeleted, 2)
        ComposeDialogs.show(host, ComposableBlock(dialogContent, -1334686676, true))
    }

    /**
     * Returns the display-based raster scale only while the raster scaling preference is on,
     * otherwise 1.0.
     */
    @JvmStatic
    fun getRasterScale(): Float {
        if (Prefs.rasterScaling.get() as Boolean) {
            return RASTER_SCALE
        }
        return 1.0f
    }

    /**
     * Half the raster scale, but never below 1: scale 3.0 gives 1.5, scale 2.0 gives 1.0, and
     * scaling off gives 1.0.
     */
    fun getReducedRasterScale(): Float {
        if (Prefs.rasterScaling.get() as Boolean) {
            return Math.max(RASTER_SCALE / 2.0f, 1.0f)
        }
        return 1.0f
    }

    /**
     * Location of the last pixel of the tile at the given tile coordinates.
     */
    fun getTileEndLocation(config: MapConfig, tileX: Int, tileY: Int): Location {
        // Both tile corners are sampled half a pixel inside the tile. With a 256-pixel tile and
        // tileX 2, the end x is 256 - 0.5 + 512 = 767.5 and the start x is 512.5, so both points
        // stay within that tile's own pixel range.
        val converter = config.transform
        val width = config.xResolution
        val height = config.yResolution
        return converter.toLocation(width - 0.5 + tileX * width, height - 0.5 + tileY * height)
    }

    /**
     * Location of the first pixel of the tile at the given tile coordinates.
     */
    fun getTileStartLocation(config: MapConfig, tileX: Int, tileY: Int): Location {
        return config.transform.toLocation(tileX * config.xResolution + 0.5, tileY * config.yResolution + 0.5)
    }

    /** The same as [getTileStartLocation], under the name the Java callers use. */
    @JvmStatic
    fun getLocationAtTile(config: MapConfig, tileX: Int, tileY: Int): Location =
        getTileStartLocation(config, tileX, tileY)

    /** The same as [getTileEndLocation], under the name the Java callers use. */
    @JvmStatic
    fun getLocationAtPixel(config: MapConfig, tileX: Int, tileY: Int): Location =
        getTileEndLocation(config, tileX, tileY)

    /** The same as [canDownloadOnlineMap], under the name a Java caller uses; [activity] must be a [BaseActivity]. */
    @JvmStatic
    fun checkOnlineMapAvailable(mapId: Int, activity: app.dialog.SidePanelActivity): Boolean =
        canDownloadOnlineMap(mapId, activity as BaseActivity)

    /**
     * Decides whether the online map may be downloaded, and shows the reason when it may not. Map
     * ids 0 and 2 are refused outright. Other maps must first pass verifyOnlineMap, and then their
     * download access decides: free access passes, purchase-based access passes only with a
     * subscription, and any other access needs a limit above zero.
     */
    fun canDownloadOnlineMap(mapId: Int, activity: BaseActivity): Boolean {
        val map = OnlineMaps.getMap(mapId)
        val type = MessageType.INFO
        if (map == null) {
            val dialog = MessageDialog(activity, type, null)
            dialog.setMessage(R.string.select_online_map_first)
            MessageDialog.show(dialog)
            return false
        }
        val id = map.id
        if (id != 0 && id != 2) {
            if (!verifyOnlineMap(map, UsageMode.ONLINE).isSuccess) {
                val dialog = MessageDialog(activity, type, null)
                dialog.setMessage(R.string.problem_with_map)
                MessageDialog.show(dialog)
                return false
            }
            if (!map.getDownloadAccess().isFree()) {
                if (map.getDownloadAccess().requiresPurchase()) {
                    // Without a subscription, an offer for the first product id is posted to the
                    // UI thread and the download is refused. The offer is posted one second late
                    // when the current activity is finishing.
                    if (!PurchaseChecks.isSubscribed(map.getDownloadAccess())) {
                        val productId = map.getDownloadAccess().productIds[0]
                        val title = SpannableStringBuilder()
                        SpanUtils.appendIcon(title, map.getIcon(), Dimens.iconInline, 2)
                        title.append("  ")
                        // The offer title is the map icon and two spaces, followed by provider and
                        // variant unless the provider is "Blank".
                        if (map.providerName != "Blank") {
                            title.append(map.providerName).append(" - ").append(map.variant)
                        }
                        val product = StoreProduct(1)
                        product.id = productId
                        // With no current activity no offer is shown, but the result is still
                        // false.
                        val current: Activity = AppState.activity ?: return false
                        UiThread.postDelayed(if (current.isFinishing) 1000L else 0L, ShowOfferAction(10, title, product))
                        return false
                    }
                } else if (map.getDownloadAccess().limit <= 0) {
                    val storeItem = map.storeItem
                    if (storeItem != null) {
                        StoreScreens.openItem(activity, storeItem)
                        return false
                    }
                    val dialog = MessageDialog(activity, type, null)
                    dialog.setMessage(R.string.selected_map_cannot_be_downloaded)
                    MessageDialog.show(dialog)
                    return false
                }
            }
            // Reached for free access, for an existing subscription, or for a positive limit.
            return true
        }
        val dialog = MessageDialog(activity, type, null)
        dialog.setMessage(R.string.selected_map_cannot_be_downloaded)
        MessageDialog.show(dialog)
        return false
    }

    /**
     * Runs the checks an online map must pass before it is shown and stops at the first failure,
     * returning it as a ResultInfo whose code handleMapResult understands. The order is:
     * verification (12590, 12591), lock (12592), selectability (12596), confirmation (12593), both
     * access limits at zero (12594), and a missing subscription for paid online access (12595). A
     * map that passes them all yields success.
     */
    fun isMapReadyForUse(map: OnlineMap?): ResultInfo {
        val defaultLogger: ILogger = LoggerDefault
        val category = LogCategory.MAPS
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: defaultLogger).debug(Logger.getTag(category, null), "isMapReadyForUse($map)", null)
        }
        val verified = verifyOnlineMap(map, UsageMode.ONLINE)
        if (!verified.isSuccess) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: defaultLogger).warn(
                    Logger.getTag(category, null),
                    "isMapReadyForUse($map), map verify failed: $verified",
                    null
                )
            }
            return verified
        }
        // verifyOnlineMap fails for a null map, so map is non-null from here on.
        map!!
        if (map.getLockInfo().reason != null) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: defaultLogger).warn(
                    Logger.getTag(category, null),
                    "isMapReadyForUse($map), map is locked",
                    null
                )
            }
            val message = Texts.getString(R.string.online_provider_locked)
            val result = ResultInfo(12592, 4, null, com.dradenia.android.library.logger.Logger.createTrace())
            result.message = message
            result.details = ""
            result.extra = null
            return result
        }
        if (!map.availability.isSelectable()) {
            val message = Texts.getString(R.string.map_cannot_be_selected)
            val result = ResultInfo(12596, 4, null, com.dradenia.android.library.logger.Logger.createTrace())
            result.message = message
            result.details = ""
            result.extra = null
            return result
        }
        if (!map.isConfirmed()) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: defaultLogger).warn(
                    Logger.getTag(category, null),
                    "isMapReadyForUse($map), map is not confirmed",
                    null
                )
            }
            val result = ResultInfo(12593, 4, null, com.dradenia.android.library.logger.Logger.createTrace())
            result.message = "T:Map not confirmed"
            result.details = ""
            result.extra = null
            return result
        }
        // Only both limits at zero reject the map; one positive limit, online or download, lets it
        // continue.
        if (map.getOnlineAccess().limit == 0 && map.getDownloadAccess().limit == 0) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: defaultLogger).warn(
                    Logger.getTag(category, null),
                    "isMapReadyForUse(" + map.id + "), storeId: " + map.storeItem +
                            ", map without possibility for online and offline usage",
                    null
                )
            }
            val message = Texts.getString(R.string.map_cannot_be_selected)
            val result = ResultInfo(12594, 4, null, com.dradenia.android.library.logger.Logger.createTrace())
            result.message = message
            result.details = ""
            result.extra = null
            return result
        }
        // Online access that needs no purchase succeeds here, without the subscription check.
        if (!map.getOnlineAccess().requiresPurchase()) {
            return ResultInfo.success()
        }
        if (!PurchaseChecks.isSubscribed(map.getOnlineAccess())) {
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: defaultLogger).debug(
                    Logger.getTag(category, null),
                    "isMapReadyForUse($map), map not subscribed (or too old)",
                    null
                )
            }
            val result = ResultInfo(12595, 4, null, com.dradenia.android.library.logger.Logger.createTrace())
            result.message = "T:Item not subscribed"
            result.details = ""
            result.extra = null
            return result
        }
        return ResultInfo.success()
    }

    /** The same as [isMapReadyForUse], under the name MapLoadTask uses. */
    @JvmStatic
    fun isMapReadyForUse2(map: OnlineMap?): ResultInfo = isMapReadyForUse(map)

    /**
     * Checks if the path points to a supported map inside one of the map folders.
     */
    fun isValidMapPath(path: String): Boolean {
        // Accepts a path only when it lies under one of the map folders and, for a file, names a
        // format that folder holds; an empty path fails. Anything under the default online maps
        // folder or the temporary directory passes as it is. Under a personal folder a file must
        // end with one of the first seven raster extensions, and under a vector folder with one of
        // the first four vector extensions. Directories pass in every accepted folder.
        if (path.length != 0) {
            val file = File(path)
            if (!path.startsWith(DirectoryManager.getPath("KEY_S_DEFAULT_FOLDER_MAPS_ONLINE_2"), false)) {
                val onlineDir = Prefs.getTempDirectory().directory2.path()
                if (!path.startsWith(onlineDir ?: "", false)) {
                    val inPersonalDefault =
                        path.startsWith(DirectoryManager.getPath("KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2"), false)
                    var extension: String? = null
                    // The default personal folder skips the personal preference and vector checks
                    // and goes straight to the raster extension test.
                    if (!inPersonalDefault) {
                        val personalDir = Prefs.getDirMapsPersonal().directory2.path()
                        if (!path.startsWith(personalDir ?: "", false)) {
                            if (!path.startsWith(DirectoryManager.getPath("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR"), false)) {
                                val vectorDir = Prefs.getDirMapsVector().directory2.path()
                                if (!path.startsWith(vectorDir ?: "", false)) {
                                    return false
                                }
                            }
                            if (!file.isDirectory) {
                                val vectorExtensions = MapFormats.VECTOR_EXTENSIONS
                                // Extensions are matched case-insensitively after a dot, so a file
                                // "x.ABC" matches an entry "abc".
                                for (i in 0 until 4) {
                                    val ext = vectorExtensions[i]
                                    if (path.endsWith(".$ext", true)) {
                                        extension = ext
                                        break
                                    }
                                }
                                return extension != null
                            }
                            return true
                        }
                    }
                    // Reached for both personal folders; a directory skips this test and is
                    // accepted by the final return.
                    if (!file.isDirectory) {
                        val rasterExtensions = MapFormats.RASTER_EXTENSIONS
                        for (i in 0 until 7) {
                            val ext = rasterExtensions[i]
                            if (path.endsWith(".$ext", true)) {
                                extension = ext
                                break
                            }
                        }
                        return extension != null
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Turns a failed readiness result into what the user sees. Code 12593 opens the online map
     * detail dialog for the map with action 1, and 12594 posts an offer for the map's store item.
     * Code 12595 posts an offer for the first product of its online access, and 12596 shows the
     * availability's unavailable notice. ErrorNotifier shows every other code, and 12594 without a
     * store item. For these four codes the map must be non-null.
     */
    fun handleMapResult(result: ResultInfo, map: OnlineMap?) {
        val code = result.code
        if (code == 12593) {
            val activity = AppState.activity!!
            val mapId = map!!.id
            val fragment = OnlineMapDetailFragment()
            val bundle = Bundle()
            bundle.putInt("mapId", mapId)
            bundle.putInt("action", 1)
            fragment.arguments = bundle
            FragmentHelper.showDialog(activity, fragment, "DIALOG_TAG_ONLINE_MAP_DETAIL")
            return
        }
        val noDelay = 0L
        // Without a store item, code 12594 falls through the next checks to ErrorNotifier, because
        // it is neither 12595 nor 12596.
        if (code == 12594) {
            map!!
            if (map.storeItem != null) {
                val title = SpannableStringBuilder()
                SpanUtils.appendIcon(title, map.getIcon(), Dimens.iconInline, 2)
                title.append("  ")
                if (map.providerName != "Blank") {
                    title.append(map.providerName).append(" - ").append(map.variant)
                }
                val product = map.storeItem!!
                val current: Activity = AppState.activity ?: return
                // A finishing activity delays the offer by one second; otherwise it is posted
                // without delay.
                UiThread.postDelayed(if (current.isFinishing) 1000L else noDelay, ShowOfferAction(10, title, product))
                return
            }
        }
        if (code != 12595) {
            if (code == 12596) {
                map!!.availability.showUnavailable(AppState.activity, "12596")
                return
            }
            ErrorNotifier.showResult(result)
            return
        }
        map!!
        val productId = map.getOnlineAccess().productIds[0]
        val title = SpannableStringBuilder()
        SpanUtils.appendIcon(title, map.getIcon(), Dimens.iconInline, 2)
        title.append("  ")
        if (map.providerName != "Blank") {
            title.append(map.providerName).append(" - ").append(map.variant)
        }
        val product = StoreProduct(1)
        product.id = productId
        // With no current activity nothing is shown for code 12595.
        val current: Activity? = AppState.activity
        if (current != null) {
            UiThread.postDelayed(if (current.isFinishing) 1000L else noDelay, ShowOfferAction(10, title, product))
            return
        }
    }

    /**
     * Loads the online map with this id on the UI thread through OnlineMapTask, which receives
     * force and reports through callback.
     */
    @JvmStatic fun openMapWithId(host: FragmentHost, mapId: Int, force: Boolean, callback: MapCallback) {
        val request = OnlineMapRequest(mapId, callback)
        UiThread.postDelayed(0L, OnlineMapTask(force, request, host, 4))
    }

    /**
     * Reloads online maps, re-initialises local maps and reloads the map content, taking the
     * content from the service helpers when no instance is set. The flag makes the map manager
     * refresh when it next resumes.
     */
    @JvmStatic
    fun resetMapState() {
        OnlineMaps.reload()
        LocalMaps.initializeWithDialog(null, true, null, null)
        var content = MapContent.instance
        if (content == null) {
            content = Modules.getMapContent()!!
        }
        content.reload()
        MapManagerActivity.refreshOnResume = true
    }

    /**
     * Entry point for setting a local map. A map whose source is a RestrictedSource goes through a
     * cached license check that runs the deferred set-map action; any other goes straight to
     * setMap. A null callback is replaced by an empty one, so setMap and the later steps can
     * always report to it.
     */
    fun requestMap(content: MapContent, map: LocalMap, mode: SetMapMode, callback: SetMapCallback?) {
        val usedCallback: SetMapCallback = callback ?: EmptyCallback(24)
        val source = map.config.source
        if (source is RestrictedSource) {
            LicenseChecker.runChecked(20294, DeferredSetMap(content, map, mode, usedCallback, 26), CheckMode.CACHED, 4)
            return
        }
        setMap(content, map, mode, usedCallback)
    }

    /**
     * The file is parsed first. A file that cannot be parsed gives false and sets nothing, and an
     * error notice is shown if the current activity is still open.
     */
    fun requestMap(content: MapContent, path: String, mode: SetMapMode, callback: SetMapCallback?): Boolean {
        val map = LocalMaps.parseMap2(File(path), false, true)
        if (map == null) {
            if (!ActivityChecks.isClosed(AppState.activity)) {
                ErrorNotifier.showError(path, Texts.getString(R.string.problem_with_map))
            }
            return false
        }
        requestMap(content, map, mode, callback)
        return true
    }

    fun requestMap(content: MapContent, map: LocalMap) {
        requestMap(content, map, SetMapMode.NORMAL, null)
    }

    /**
     * Uses NORMAL mode by default and no callback; whether the file could be parsed is not
     * returned.
     */
    fun requestMapByPath(content: MapContent, path: String, mode: SetMapMode = SetMapMode.NORMAL) {
        requestMap(content, path, mode, null)
    }

    /** Sets the map with the NORMAL mode and no callback, as [requestMap] does. */
    @JvmStatic
    fun setMapNormal(content: MapContent, map: LocalMap) {
        requestMap(content, map)
    }

    /** The same as [requestMap] for a path; false when the file cannot be loaded. */
    @JvmStatic
    fun setMapFromPath(content: MapContent, path: String, mode: SetMapMode, callback: SetMapCallback?): Boolean =
        requestMap(content, path, mode, callback)

    /**
     * [requestMap] for a path with Kotlin's default-argument mask: bit 4 set (or a null mode) takes
     * the NORMAL mode; the callback is always the default, none.
     */
    @JvmStatic
    fun setMapFromPathWithDefault(content: MapContent, path: String, mode: SetMapMode?, defaults: Int) {
        requestMapByPath(content, path, if (defaults and 4 != 0 || mode == null) SetMapMode.NORMAL else mode)
    }

    /** Sets the given map again, e.g. after its saved centre changed; it must be a [LocalMap]. */
    @JvmStatic
    fun notifyMapChanged(content: MapContent, map: MapSource, mode: SetMapMode, callback: SetMapCallback?) {
        requestMap(content, map as LocalMap, mode, callback)
    }

    /** The same as [setMapFinalBasic], under the name ConditionalAction uses. */
    @JvmStatic
    fun finalizeMapSet(content: MapContent, map: LocalMap, location: Location?, callback: SetMapCallback?) {
        setMapFinalBasic(content, map, location, callback)
    }

    /**
     * Once the map content is ready, chooses how to apply the map by the mode's ordinal. If the
     * content is not ready, the callback gets INVALID_NOTIFY and nothing is set.
     */
    fun setMap(content: MapContent, map: LocalMap, mode: SetMapMode, callback: SetMapCallback) {
        if (!content.isReady()) {
            val category = LogCategory.MAPS
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).warn(
                    Logger.getTag(category, null),
                    "setMap($content, $map, $mode, $callback), map content $content, is not yet ready",
                    null
                )
            }
            callback.onResult(SetMapResult.INVALID_NOTIFY)
            return
        }
        when (mode.ordinal) {
            // Ordinal 0 keeps the current view when it overlaps the map's bounds. For a collection
            // out of view the user picks a sub-map to center on. For a single map out of view a
            // question is asked, and OutOfViewAction with 0 or 1 handles the answer.
            0 -> {
                if (GeoUtils.intersects(content.viewport.getBounds(), map.bounds)) {
                    setMapFinalBasic(content, map, content.center.getLocation(), callback)
                    return
                }
                if (map is MapCollection) {
                    setMapFinalMulti(content, map, mode, callback)
                    return
                }
                val onConfirm = OutOfViewAction(content, map, callback, 0)
                val onCancel = OutOfViewAction(content, map, callback, 1)
                val dialog = MessageDialog(AppState.activity!!, MessageType.QUESTION, null)
                dialog.setMessage(R.string.selected_map_out_of_current_view)
                dialog.positiveListener = onConfirm
                dialog.negativeListener = onCancel
                MessageDialog.show(dialog)
            }
            // Ordinal 1 sets the map at the current center without a bounds check.
            1 -> {
                setMapFinalBasic(content, map, content.center.getLocation(), callback)
            }
            // Ordinal 2 sets the map first without a callback, then moves the view: to a chosen
            // sub-map for a collection, otherwise to the map's own center. Only after the move
            // does it report VALID.
            2 -> {
                setMapFinalBasic(content, map, content.center.getLocation(), null)
                if (map is MapCollection) {
                    setMapFinalMulti(content, map, mode, callback)
                    return
                }
                c0_2.k(content.mapNavigator, map.getCenter())
                callback.onResult(SetMapResult.VALID)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Applies a local map. For a vector map with themes enabled it first switches to the theme
     * attached to the map, or back to the saved theme. It then puts the map into a LocalMapLayer,
     * records the bounds when that feature is on, adds the layer and moves the view to location. A
     * map whose attached theme fails only goes unset when an activity is there to show the dialog.
     */
    fun setMapFinalBasic(content: MapContent, map: LocalMap, location: Location?, callback: SetMapCallback?) {
        val valid = SetMapResult.VALID
        val result: SetMapResult
        if (content.themesEnabled && map is VectorMap) {
            // theme attached to the vector map, if any
            val themePath: String = (map.meta?.info?.properties?.get("map_theme_file") as String?) ?: ""
            // The property path may be relative, and every "./" is removed, so "./themes/x.xml"
            // becomes "themes/x.xml".
            val themeRef: ThemeReference? = if (themePath.length == 0) {
                null
            } else {
                val file = File(themePath.replace("./", "", false))
                ThemeReference(ThemeFile(file, 0))
            }
            if (themeRef != null) {
                val themeId = themeRef.getId(false)
                val usedThemeId = if (themeId == "GB_Style@GB_Style.xml") "GB_Style@GB_Style_v4.xml" else themeId
                val theme = MapThemes.getTheme(usedThemeId, false)
                if (theme != null && theme.type != ThemeType.UNKNOWN) {
                    val isVector = map is VectorMap
                    if (isVector) {
                        // The current V4 theme is saved only when nothing is saved yet. So when
                        // themed maps are set one after another, the theme from before the first
                        // of them stays stored for later restore.
                        val lastPath = LAST_MFV4_THEME_PATH
                        if ((lastPath.get() as CharSequence).isBlank()) {
                            lastPath.set(Prefs.getMapThemeV4().defaultTheme)
                        }
                    }
                    if (isVector) {
                        PrefMapVectorV4Theme.setTheme(Prefs.getMapThemeV4(), theme.getId())
                    }
                    result = valid
                } else {
                    // Only the GB_Style theme, when there is a current activity, gets an info
                    // dialog and an INVALID result. Any other theme that cannot be used gives a
                    // warning toast, and the map is still set.
                    val activity: BaseActivity? =
                        if (themeRef.getId(false) == "GB_Style@GB_Style.xml") AppState.activity else null
                    if (activity != null) {
                        MessageDialog.show(MessageDialog(activity, MessageType.INFO, ActionListener(27)))
                        result = SetMapResult.INVALID
                    } else {
                        val category = LogCategory.MAPS
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).warn(
                                Logger.getTag(category, null),
                                "setMapFinalBasic($content, $map, $location, $callback), problem with attached map theme: $themeRef",
                                null
                            )
                        }
                        val message = Texts.getString(R.string.problem_with_X, themeRef.name)
                        val duration = ToastDuration.SHORT
                        val toast = AppToast(ToastLevel.WARNING, duration, null)
                        toast.text = message
                        toast.show(0L)
                        result = valid
                    }
                }
            } else {
                // A vector map without an attached theme restores the saved V4 theme and clears
                // the slot, so the next themed map saves afresh.
                if (map is VectorMap) {
                    val lastPath = LAST_MFV4_THEME_PATH
                    if (!(lastPath.get() as CharSequence).isBlank()) {
                        PrefMapVectorV4Theme.setTheme(Prefs.getMapThemeV4(), lastPath.get() as String)
                        lastPath.set("")
                    }
                }
                result = valid
            }
        } else {
            result = valid
        }
        // An INVALID result with a null callback ends here without any notice.
        if (result != valid) {
            if (callback != null) {
                callback.onResult(result)
                return
            }
        } else {
            val layer = LocalMapLayer(content)
            layer.setMap(map)
            // Replaces the stored "map_bounds" entry with the new map's bounds, one entry per file
            // keyed by its absolute path; a collection stores each sub-map. Each of these maps
            // needs non-null bounds here.
            if (Features.getInstance().isMapBoundsEnabled()) {
                Modules.getDataStore().remove("map_bounds")
                val boundsMap = BoundsMap()
                if (map is MapCollection) {
                    for (entry in map.maps) {
                        val subMap = entry as LocalMap
                        val absolutePath = subMap.mapFile.absolutePath
                        boundsMap.put(absolutePath, BoundsEntry(subMap.bounds!!))
                    }
                } else {
                    val absolutePath = map.mapFile.absolutePath
                    boundsMap.put(absolutePath, BoundsEntry(map.bounds!!))
                }
                val store = Modules.getDataStore()
                store.put("map_bounds", boundsMap, boundsMap.serializer)
            }
            // The layer is added before the view moves, and location must be non-null on this
            // path.
            content.addLayer(2, layer, true)
            c0_2.k(content.mapNavigator, location!!)
            if (callback != null) {
                callback.onResult(valid)
            }
        }
    }

    /**
     * Shows a list of the collection's sub-maps, each item tagged with its map; the click handler
     * receives the items, content, group, callback and the dialog holder. The click handler is
     * built before the dialog, so it reaches the dialog through the Ref, which is filled right
     * after build. Only NORMAL mode offers a Skip button, handled by SkipMapAction.
     */
    fun setMapFinalMulti(content: MapContent, group: MapCollection, mode: SetMapMode, callback: SetMapCallback) {
        val activity = AppState.activity!!
        val items = ArrayList<ListItem>()
        for (entry in group.sources) {
            val item: MapItem = entry as LocalMap
            val listItem = ListItem(items.size)
            listItem.setTitle(item.name)
            listItem.description = item.getDescription()
            listItem.tag = item
            items.add(listItem)
        }
        val builder = DialogBuilder(activity, false)
        builder.setTitle(R.string.center_map, R.drawable.ic_center_to)
        val dialogRef = Ref.ObjectRef<AppDialog>()
        val listBuilder = ListBuilder(activity)
        listBuilder.setItems(items)
        listBuilder.setupDefaults()
        listBuilder.setupLayout()
        listBuilder.onItemClick = c1_2(8, items, content, group, callback, dialogRef)
        builder.customView = listBuilder.build()
        builder.wrapContent = true
        if (mode == SetMapMode.NORMAL) {
            builder.setNegativeButton(R.string.skip, SkipMapAction(content, group, callback, 11))
        }
        val dialog = builder.build(DialogSize.MIDDLE)
        dialogRef.element = dialog
        dialog.show()
    }

    /**
     * Builds the online map chooser: a list bound to the maps from getMaps(true), with
     * currentValue passed to the binder, and a warning hint added as the list footer. The binder
     * reaches the dialog through the Ref, which is filled once the dialog is built at the
     * builder's own size.
     */
    fun showOnlineMapChooser(activity: BaseActivity, currentValue: String) {
        val maps = OnlineMaps.getMaps(true)
        val dialogRef = Ref.ObjectRef<AppDialog>()
        val parts = ListBuilder(activity, OnlineMapItemBinder(maps, currentValue, dialogRef, 28)).buildWithList()
        val view = parts.first as View
        val recyclerView = parts.second as RecyclerView
        val layout = LinearLayout(activity)
        HintViews.addHint(R.layout.view_styled_colored_hint_warning, layout, "", ActionListener(26))
        val adapter = recyclerView.adapter!!
        (adapter as ListAdapter).addFooter(layout)
        val builder = DialogBuilder(activity, true)
        builder.setTitle(R.string.choose_source, null)
        builder.customView = view
        builder.wrapContent = true
        val dialog = builder.build(builder.size)
        dialogRef.element = dialog
        dialog.show()
    }

    /**
     * Reports through callback whether the content accepted the map id; force is passed on to
     * setOnlineMap.
     */
    fun selectOnlineMap(map: OnlineMap, content: MapContent, force: Boolean, callback: (Boolean) -> Unit) {
        if (!content.setOnlineMap(map.id, force)) {
            callback(false)
            return
        }
        callback(true)
    }

    /**
     * Uses the map content from the service helpers and always forces the switch.
     */
    fun selectOnlineMap(host: FragmentHost, map: OnlineMap, callback: (Boolean) -> Unit) {
        val content = Modules.getMapContent()!!
        selectOnlineMap(map, content, true, callback)
    }

    /**
     * A null map fails with 12590. A map not ready for the mode gets one prepare() call and a
     * second check, and if it is still not ready it fails with 12591.
     */
    fun verifyOnlineMap(map: OnlineMap?, mode: UsageMode): ResultInfo {
        if (map == null) {
            val category = LogCategory.MAPS
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).warn(
                    Logger.getTag(category, null),
                    "verifyOnlineMap($map, $mode), map instance is null",
                    null
                )
            }
            val message = Texts.getString(R.string.problem_with_map)
            val result = ResultInfo(12590, 4, null, com.dradenia.android.library.logger.Logger.createTrace())
            result.message = message
            result.details = ""
            result.extra = null
            return result
        }
        if (!map.isReady(mode)) {
            map.prepare()
        }
        if (!map.isReady(mode)) {
            val message = "map $map is not ready"
            val result = ResultInfo(12591, 4, null, com.dradenia.android.library.logger.Logger.createTrace())
            result.message = message
            result.details = ""
            result.extra = null
            return result
        }
        return ResultInfo.success()
    }

    /**
     * Returns the shared configuration for a tile size, creating it from the template on the first
     * request; a second call with 256 returns the same instance. Being synchronized, the HashMap
     * is never read and written from two threads at once through this method.
     */
    @Synchronized
    fun getMapConfig(tileSize: Int): MapConfig {
        val cache = configCache
        val config = cache[tileSize]
        if (config != null) {
            return config
        }
        val created = configTemplate.createConfig(tileSize)
        cache[tileSize] = created
        return created
    }
}
