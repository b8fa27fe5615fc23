/*
 * Runs one of thirty unrelated short jobs, such as loading extra map files into a map layer,
 * building the quick map switch list, exporting files, trimming a disk journal or switching the
 * app language, chosen by caseIndex on the object held in payload. Indices 0 to 28 each have a
 * branch, and a final branch takes every other index. A caller starts a job through invoke, which
 * calls create to build a fresh instance with the same index and payload and then runs
 * invokeSuspend on it. No branch calls a suspend function, so each job runs to completion inside
 * that one invokeSuspend call. Its return value is either Unit or a value the job produces.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION", "EXPOSED_SUPER_CLASS")

package app.dispatch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.actions.ShowMoreAction
import app.analytics.Analytics
import app.analytics.params.ScreenViewParams
import app.attr.AutofillViewModel
import app.attr.editor.EnumerationEditor
import operators.DateOperator as DateCondition
import app.attr.filter.ListCondition
import operators.ComparisonOperator as NumberCondition
import operators.TextOperator as TextCondition
import app.attributetable.AttributeTableViewModel
import audio.AudioRecordingFragment
import app.billing2.PurchaseViewModel
import app.bluetooth.BluetoothUtils
import app.bluetooth.connect.SensorConnector
import app.bluetooth.ui.BluetoothSensor
import app.cache.JournalCache
import changelog.NewsScreens as ChangelogLoader
import app.changelog.ChangelogViewModel
import app.common.Continuation2
import app.common.MapPredicates
import app.compose.Painters
import app.store3.StoreItemViewModel
import usb.serial.UsbSerialReader as DeviceConnection
import app.devices.SensorDevice
import app.errors.ErrorInfo
import app.events.EventFlow
import org.greenrobot.eventbus.EventBus as AppEventBus
import app.export4.ExportManager
import app.export5.ShareViewModel
import app.files.FileTools
import app.location3.FileUtils
import zip.ZipUtils as ZipTools
import app.functions2.FeatureViewModel
import app.geometry.BoundsUtils
import app.gnss4.TiltCompensationController
import app.handler.AntSensorConnection
import app.helpers.ScreenViewEvent
import app.helpers.TextHelpers
import app.icons.IconItem
import app.cache3.BitmapLoader
import app.images.effects.ImageEffects
import app.jobs.BackgroundJob
import app.lang.AppLanguage
import app.lang.SettingsStore
import app.layers.LayerUpdatedEvent
import app.lifecycle.IdleTask
import app.logging4.LogCategories
import app.map.config.ConfigLookup
import app.map.info.MapInfoUtils
import app.map.layer2.LocalMapLayer
import app.map.manager.MapCandidateFilter
import app.map.manager.MapQuery
import app.map.manager.MapSourceManager
import app.map.source.LoadedMap
import app.map.vector.VectorMap
import app.coroutine.MapProvider
import app.locus.tiles.VisibilityState as MapVisibility
import app.locus.tiles.OnlineManager as OnlineMapRegistry
import app.listitem.ListItemParams as ListItems
import app.autozoom.OnlineMapStats as MapUsage
import app.list2.AttributeViewModel as QuickMapSwitchViewModel
import app.listitem.ListItemParams as QuickSwitchItem
import app.maps.quick.QuickSwitchItems
import app.toast.ToastPresenter as Notice
import app.toast.ToastDuration as NoticeDuration
import app.toast.NotificationLevel as NoticeLevel
import app.progress.ProgressCallbacks
import app.purchase2.PurchaseRepository
import app.common.AppContext
import app.res.AppResources
import app.result.TaskFailure
import app.result.TaskResult
import app.sensors.SensorHub
import okio.buffer
import okio.blackholeSink as DiscardingSink
import geo.rtree.EntryComparator as UsageComparator
import app.state.StateUtils
import app.storage.StorageLocation
import app.storage.StorageNotReadyException
import app.storage.dir.StorageDir
import app.store.ui2.ModelResultCallback
import app.store5.StoreMenuRequest
import app.store5.StoreServerUtils
import app.style.TextStyles
import app.style.TintMode
import app.support2.MapUtils
import app.tasks.ViewModelAction
import app.text.LineReader
import androidx.work.impl.constraints.ConstraintsState as ConstraintState
import androidx.work.Logger as WorkLogger
import androidx.work.impl.model.WorkSpec as WorkSpecInfo
import com.dradenia.android.library.logger.Logger as LibLogger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.layers.Filter
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.maps.core.MapConfig
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.maps.utils.MapUsageCounter
import com.dradenia.locus.settings.AppSettings
import com.dradenia.locus.settings.QuickSwitchSettings
import com.dradenia.locus.settings.gui.SettingsCategoryId
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/** Cluster of independent `suspend` task bodies; each operation fetches its receiver from [payload]. */
class MapTaskCoroutine(
    @JvmField val caseIndex: Int,
    @JvmField val payload: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {

    /**
     * Attaches extra map files to the layer's current map so that more of the view is covered, and
     * returns Unit. It takes one of two paths. A VectorMap merges matching vector map sources into
     * itself through addMaps. Any other map gets a new set of up to five additional raster maps
     * that are chosen because they can fill gaps. Nothing happens when the layer has no current
     * map.
     */
    private fun autoLoadMaps2(): Any? {
        val layer = payload as LocalMapLayer
        val currentMap = layer.currentMap
        if (currentMap != null) {
            if (currentMap is VectorMap) {
                val category = LogCategories.MAPS
                // Every block guarded by a priority level of 3 or lower only writes debug text and
                // changes no state, so these blocks can be removed without changing the result.
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger ?: LoggerDefault
                    val tag = Logger.tag(category, null)
                    val autoLoad = AppSettings.AUTO_LOAD_VECTOR_MAPS.get()
                    val validRenderer = currentMap.hasValidRenderer()
                    logger.logD(tag, "autoLoadMaps($layer, $currentMap), autoLoad: $autoLoad, validRenderer: $validRenderer", null)
                }
                // Vector auto loading needs both the setting to be on and a renderer that passes
                // hasValidRenderer. Otherwise the vector path returns with no change and no
                // redraw.
                if (AppSettings.AUTO_LOAD_VECTOR_MAPS.get() as Boolean && currentMap.hasValidRenderer()) {
                    // The viewport bounds are taken once here, and that snapshot is used for every
                    // overlap test below.
                    val viewBounds = layer.mapView.viewport.bounds()
                    val tileSize = currentMap.tileSize
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "getMaps(101605, $tileSize)")
                    }
                    // The first filter keeps only sources whose type is 101605 and whose tileSize
                    // equals the current map's tileSize, so maps with another tile size are never
                    // merged.
                    val maps = ArrayList<MapSourceInfo>()
                    for (info in MapSourceManager.getAllMaps()) {
                        if (LogCategories.MAPS.priority.level <= 3) {
                            val match = info.type == 101605 && info.tileSize == tileSize
                            (Logger.logger ?: LoggerDefault).logD(
                                Logger.tag(LogCategories.MAPS, null),
                                "  testing: ${info.name}, ${info.path}, type: ${info.type}, tileSize: ${info.tileSize}, match: $match",
                                null,
                            )
                        }
                        if (info.type == 101605 && info.tileSize == tileSize) {
                            maps.add(info)
                        }
                    }
                    // The second filter splits sources into two groups: those whose provider is
                    // DRADENIA and those whose provider is not. Only sources from the same group
                    // as the current map pass.
                    val mapsToTest = ArrayList<MapSourceInfo>()
                    for (info in maps) {
                        val source = MapInfoUtils.getSource(info)
                        val currentSource = currentMap.getSource()
                        // keep maps from the same kind of source as the current map
                        if (if (currentSource == MapProvider.DRADENIA) source == MapProvider.DRADENIA else source != MapProvider.DRADENIA) {
                            mapsToTest.add(info)
                        }
                    }
                    if (category.minPriority.value <= 3) {
                        val names = mapsToTest.joinToString(transform = { it.name })
                        (Logger.logger ?: LoggerDefault).logD(
                            Logger.tag(category, null),
                            "getOptimalVectorMap($viewBounds, $currentMap, 101605), maps to test: $names",
                            null,
                        )
                    }
                    // The third filter keeps sources whose bounds overlap the snapshot viewport
                    // and that MapInfoUtils does not report as excluded.
                    val mapsToAdd = ArrayList<MapSourceInfo>()
                    for (info in mapsToTest) {
                        if (BoundsUtils.overlaps(viewBounds, info.bounds()) && !MapInfoUtils.isExcluded(info)) {
                            mapsToAdd.add(info)
                        }
                    }
                    // If the current file has no parent directory, the empty string disables the
                    // directory preference below.
                    val currentMapDir = currentMap.file.parentFile?.canonicalPath ?: ""
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logD(
                            Logger.tag(category, null),
                            "getOptimalVectorMap(), mapsToAdd: " + mapsToAdd.joinToString(transform = { it.name }) +
                                ", currentMapDir: " + currentMapDir,
                            null,
                        )
                    }
                    // The sort is stable, so maps keep their earlier order within each group. For
                    // example, with currentMapDir "/sd/maps" and candidates A "/sd/maps/a", B
                    // "/x/b" and C "/sd/maps/c", the result is A, C, B.
                    if (currentMapDir.length > 0) {
                        // maps stored in the current map's directory go first
                        mapsToAdd.sortWith(compareByDescending { it.path.startsWith(currentMapDir) })
                    }
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logD(
                            Logger.tag(category, null),
                            "autoLoadMaps(), found: " + mapsToAdd.joinToString(transform = { it.name }),
                            null,
                        )
                    }
                    // addMaps returns true only when it actually added something. That decides
                    // between reloading the tiles and filling pending tiles with a blank
                    // background.
                    val added = currentMap.addMaps(mapsToAdd)
                    val priority = category.priority
                    if (added) {
                        if (priority.level <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "new added, refresh")
                        }
                        // The tiles are reloaded so they are drawn again with the newly merged
                        // sources.
                        layer.reloadTiles(false)
                    } else {
                        if (priority.level <= 3) {
                            (Logger.logger ?: LoggerDefault).logD(Logger.tag(category, null), "no new added, set empty background", null)
                        }
                        // When nothing new was added, tiles still waiting for an image would stay
                        // empty. Each active tile whose image is not loaded gets a blank bitmap of
                        // its own size instead.
                        val backgroundColor = currentMap.backgroundColor()
                        // The tile list is read and its images are replaced under tilesLock, so
                        // other code that holds the same lock never sees a half-updated tile list.
                        synchronized(layer.tilesLock) {
                            val size = layer.tileCache.tiles.size
                            for (i in 0 until size) {
                                val tile = layer.tileCache.tiles[i]
                                if (tile.image.isActive() && !tile.image.loaded) {
                                    val bitmap = Bitmap.createBitmap(tile.width, tile.height, Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(bitmap)
                                    if (layer.hasBackground()) {
                                        // draw only a color that is not fully transparent
                                        if (backgroundColor ushr 24 != 0) {
                                            canvas.drawColor(backgroundColor)
                                        }
                                    }
                                    // The blank bitmap is always set, even when no color is drawn.
                                    // With no background, or with a fully transparent background
                                    // color, it stays fully transparent.
                                    layer.tileCache.tiles[i].image.setBitmap(bitmap, true)
                                }
                            }
                        }
                    }
                }
            } else {
                // The raster path rebuilds layer.additionalMaps from scratch. When the auto load
                // setting equals the NO value, this path does nothing, not even a redraw.
                val autoLoad = AppSettings.MAP_AUTO_LOAD.intValue()
                // The load level sits in an IntRef that is handed to MapCandidateFilter. The
                // WHATEVER setting replaces the current map's level with 6 before the query runs.
                val loadLevel = Ref.IntRef()
                loadLevel.element = currentMap.params.loadLevel
                val currentPath = currentMap.file.canonicalPath
                if (autoLoad != AppResources.getInteger(R.integer.VALUE_MAP_AUTO_LOAD_NO)) {
                    if (autoLoad == AppResources.getInteger(R.integer.VALUE_MAP_AUTO_LOAD_WHATEVER)) {
                        loadLevel.element = 6
                    }
                    // The filter receives the layer, the shared load level and the current map.
                    // The candidates it returns are the only maps considered.
                    val candidates = MapQuery(MapCandidateFilter(layer, loadLevel, currentMap, 0)).find()
                    val mapsToUse = ArrayList<LoadedMap>()
                    val category = LogCategories.MAPS
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logD(
                            Logger.tag(category, null),
                            "autoLoadMaps(), found ${candidates.size} candidates",
                            null,
                        )
                    }
                    for (info in candidates) {
                        // The current map's own file is skipped, so it is never added as an
                        // additional map of itself.
                        if (currentPath == info.path) {
                            continue
                        }
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "  testing: " + info.name)
                        }
                        // A map that is already attached is reused when its canonical path
                        // matches. This avoids loading the same file twice and lets the map keep
                        // its attachment.
                        var map: LoadedMap? = layer.additionalMaps.firstOrNull { it.file.canonicalPath == info.path }
                        val newlyLoaded: Boolean
                        if (map == null) {
                            // If a candidate cannot be loaded, it is skipped quietly.
                            map = MapSourceManager.loadMap(info.path) ?: continue
                            if (category.minPriority.value <= 3) {
                                (Logger.logger ?: LoggerDefault).logD(
                                    Logger.tag(category, null),
                                    "    new map `${map.name}` loaded",
                                    null,
                                )
                            }
                            newlyLoaded = true
                        } else {
                            newlyLoaded = false
                        }
                        // With gap filling disabled, no candidate is ever used. Every newly loaded
                        // map is destroyed, and every previously attached map is destroyed at the
                        // end.
                        if (!layer.mapView.options.fillGapsDisabled) {
                            // The map's level is chosen by the first level whose matcher accepts
                            // the config resolved for this map. A map with no matching level, or a
                            // level without bounds, is not used.
                            val config = ConfigLookup.resolve(layer.configs, LocalMapLayer.configKey(map)).value as MapConfig
                            val level = map.levels.firstOrNull { it.matcher.matches(config) }
                            val levelBounds = level?.bounds
                            if (levelBounds != null) {
                                var canFillGap = true
                                // A level that overlaps the currently drawn bounding box can fill
                                // a gap at once. Otherwise it qualifies only if it overlaps the
                                // gap bounds of at least one visible tile.
                                if (!BoundsUtils.overlaps(layer.drawMapCurrentBboxDynamic, levelBounds)) {
                                    // the map is outside of the drawn area, check whether it covers an empty tile
                                    canFillGap = false
                                    // The visible tiles are copied before iteration, so the loop
                                    // works on a fixed snapshot of the list.
                                    for (tile in layer.visibleTiles.toMutableList()) {
                                        val gapBounds = tile.gap?.bounds()
                                        if (gapBounds != null && BoundsUtils.overlaps(levelBounds, gapBounds)) {
                                            val core = LogCategory.CORE
                                            if (core.priority.level <= 3) {
                                                (Logger.logger ?: LoggerDefault).logD(
                                                    Logger.tag(core, null),
                                                    "canMapFillGap($map), seems that map cover empty tile",
                                                    null,
                                                )
                                            }
                                            canFillGap = true
                                            break
                                        }
                                    }
                                } else {
                                    val core = LogCategory.CORE
                                    if (core.priority.level <= 3) {
                                        (Logger.logger ?: LoggerDefault).logD(
                                            Logger.tag(core, null),
                                            "canMapFillGap($map), seems to cover empty space",
                                            null,
                                        )
                                    }
                                }
                                if (canFillGap) {
                                    if (category.minPriority.value <= 3) {
                                        (Logger.logger ?: LoggerDefault).logD(
                                            Logger.tag(category, null),
                                            "    map `${map.name}` can fill gap, using",
                                            null,
                                        )
                                    }
                                    mapsToUse.add(map)
                                    // At most five maps are used. Once the fifth is accepted the
                                    // loop stops, and candidates after it are not examined at all.
                                    if (mapsToUse.size >= 5) {
                                        break
                                    }
                                    continue
                                }
                            }
                        }
                        // A map that was loaded just for this test and cannot fill a gap is
                        // destroyed at once. A map that was already attached is left alone here
                        // and is destroyed with the leftovers below.
                        if (newlyLoaded) {
                            if (category.minPriority.value <= 3) {
                                (Logger.logger ?: LoggerDefault).logD(
                                    Logger.tag(category, null),
                                    "    map `${map.name}` useless, destroy",
                                    null,
                                )
                            }
                            map.destroy()
                            continue
                        }
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logD(
                                Logger.tag(category, null),
                                "    map `${map.name}` used, but will be destroyed",
                                null,
                            )
                        }
                    }
                    // The rebuild matches maps by File equality. Kept maps are removed from
                    // previousMaps and are not attached again, new maps are attached, and whatever
                    // remains in previousMaps is destroyed. For example, previous [A, B] and used
                    // [B, C] give additionalMaps [B, C]: C is attached and A is destroyed.
                    val loadedMaps = layer.additionalMaps
                    val previousMaps = loadedMaps.toMutableList()
                    loadedMaps.clear()
                    for (map in mapsToUse) {
                        val existing = previousMaps.firstOrNull { it.file == map.file }
                        if (existing != null) {
                            previousMaps.remove(existing)
                        } else {
                            map.attach(layer)
                        }
                        loadedMaps.add(map)
                    }
                    for (map in previousMaps) {
                        map.destroy()
                    }
                    // The redraw happens only on this raster path, after the map list has changed.
                    layer.mapView.redraw()
                }
            }
        }
        return Unit
    }

    /**
     * Builds a fresh instance for a new run, with the same index and the same payload. The value
     * argument is ignored. Each branch casts the payload to the type its job expects, so a payload
     * of the wrong type fails with ClassCastException here and not later in invokeSuspend. Any
     * index outside 0 to 28 becomes index 29.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val index = caseIndex
        val target = payload
        val continuation = completion as Continuation<Any?>
        return when (index) {
            0 -> MapTaskCoroutine(0, target as ChartRenderState, continuation)
            1 -> MapTaskCoroutine(1, target as HtmlFormatter, continuation)
            2 -> MapTaskCoroutine(2, target as AudioRecordingFragment, continuation)
            3 -> MapTaskCoroutine(3, target as AutofillViewModel, continuation)
            4 -> MapTaskCoroutine(4, target as IdleTask, continuation)
            5 -> MapTaskCoroutine(5, target as QuickMapSwitchViewModel, continuation)
            6 -> MapTaskCoroutine(6, target as SettingsCategoryId, continuation)
            7 -> MapTaskCoroutine(7, target as IconItem, continuation)
            8 -> MapTaskCoroutine(8, target as Locale, continuation)
            9 -> MapTaskCoroutine(9, target as SettingsStore?, continuation)
            10 -> MapTaskCoroutine(10, target as BackgroundJob, continuation)
            11 -> MapTaskCoroutine(11, target as WorkSpecInfo, continuation)
            12 -> MapTaskCoroutine(12, target as DeviceConnection, continuation)
            13 -> MapTaskCoroutine(13, target as ShareViewModel, continuation)
            14 -> MapTaskCoroutine(14, target as ChangelogViewModel, continuation)
            15 -> MapTaskCoroutine(15, target as Continuation2, continuation)
            16 -> MapTaskCoroutine(16, target as PurchaseRepository, continuation)
            17 -> MapTaskCoroutine(17, target as AttributeTableViewModel, continuation)
            18 -> MapTaskCoroutine(18, target as FeatureViewModel, continuation)
            19 -> MapTaskCoroutine(19, target as PurchaseViewModel, continuation)
            20 -> MapTaskCoroutine(20, target as StoreItemViewModel, continuation)
            21 -> MapTaskCoroutine(21, target as StoreMenuRequest, continuation)
            22 -> MapTaskCoroutine(22, target as JournalCache, continuation)
            23 -> MapTaskCoroutine(23, target as TiltCompensationController, continuation)
            24 -> MapTaskCoroutine(24, target as EnumerationEditor, continuation)
            25 -> MapTaskCoroutine(25, target as LocalMapLayer, continuation)
            26 -> MapTaskCoroutine(26, target as MapUtils, continuation)
            27 -> MapTaskCoroutine(27, target as AntSensorConnection, continuation)
            28 -> MapTaskCoroutine(28, target as Ref.ObjectRef<*>, continuation)
            else -> MapTaskCoroutine(29, target as BluetoothSensor, continuation)
        }
    }

    /**
     * Entry point for a two-argument call. A new instance is created and its job is run at once
     * with a successful Unit result. The first argument is cast only to check its type, and a
     * value of the wrong type throws ClassCastException. Branches 0, 7, 21, 22, 26 and 28 return
     * the job's result, and all other branches discard it and return Unit.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        val index = caseIndex
        val unit = Result.success<Any?>(Unit)
        return when (index) {
            0 -> (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
            1 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            2 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            3 -> {
                (create(p1 as Attribute, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            4 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            5 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            6 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            7 -> (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
            8 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            9 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            10 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            11 -> {
                (create(p1 as ConstraintState, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            12 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            13 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            14 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            15 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            16 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            17 -> {
                (create(p1 as Filter, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            18 -> {
                (create(p1 as List<*>, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            19 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            20 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            21 -> (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
            22 -> (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
            23 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            24 -> {
                (create(p1 as List<*>, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            25 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            26 -> (create(p1 as MapUtils, p2) as MapTaskCoroutine).invokeSuspend(unit)
            27 -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
            28 -> (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
            else -> {
                (create(p1 as CoroutineScope, p2) as MapTaskCoroutine).invokeSuspend(unit)
                Unit
            }
        }
    }

    /**
     * Runs the job for caseIndex on the payload. getOrThrow rethrows a failure passed in as the
     * result, so a failed resume never starts a job.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        return when (caseIndex) {
            // Opens a text classification session on the holder's context. The widget type string
            // depends on the field type, and this when covers both field types. The session is
            // stored on the holder and also returned.
            0 -> {
                val holder = payload as ChartRenderState
                val context = holder.context
                val fieldType = holder.fieldType
                val manager = context.getSystemService(TextClassificationManager::class.java)
                val widgetType = when (fieldType) {
                    FieldType.EDIT_TEXT -> "edittext"
                    FieldType.TEXT_VIEW -> "textview"
                }
                val classifier = manager.createTextClassificationSession(
                    TextClassificationContext.Builder(context.packageName, widgetType).build(),
                )
                holder.textClassifier = classifier
                classifier
            }
            1 -> {
                (payload as HtmlFormatter).rebuild()
                Unit
            }
            2 -> {
                // The recorder state comes from the fragment's createViewModel. The isRecording
                // flag is set before any setup, so a second run on the same state skips
                // configuration completely.
                val recorderState = (payload as AudioRecordingFragment).createViewModel()
                val recorder = recorderState.recorder
                if (!recorderState.isRecording) {
                    recorderState.isRecording = true
                    // The setup runs in a fixed order: audio source, output format, encoder, bit
                    // rate and sample rate, then output file. prepare and start come only after
                    // the output file is set.
                    recorder.setAudioSource(1)
                    recorder.setOutputFormat(2)
                    recorder.setAudioEncoder(3)
                    recorder.setAudioEncodingBitRate(96000)
                    recorder.setAudioSamplingRate(44100)
                    recorder.setOutputFile(recorderState.absolutePath)
                    // Recording starts only when the saved "auto_start" entry is true. A missing
                    // entry, or false, leaves the recorder configured but not started, and
                    // recording stays unchanged.
                    if (recorderState.handle.get<Boolean>("auto_start") == true) {
                        recorder.prepare()
                        recorder.start()
                        recorderState.recording.value = true
                    }
                }
                Unit
            }
            3 -> {
                // Resets every filter input to its default. Text uses CONTAINS, integer and
                // decimal fields use EQUAL_TO, and the date fields use BEFORE with the current
                // time. Strings are set to empty, the list fields share one empty list, and both
                // picked values become null.
                val resetTarget = payload as AutofillViewModel
                resetTarget.textCondition.value = TextCondition.CONTAINS
                resetTarget.textValue.value = ""
                resetTarget.textValueFrom.value = ""
                resetTarget.textValueTo.value = ""
                val numberCondition = NumberCondition.EQUAL_TO
                resetTarget.integerCondition.value = numberCondition
                resetTarget.integerValue.value = ""
                resetTarget.integerFrom.value = ""
                resetTarget.integerTo.value = ""
                resetTarget.integerLowerBound.value = ""
                resetTarget.integerUpperBound.value = ""
                resetTarget.integerInput.value = ""
                resetTarget.integerInputFrom.value = ""
                resetTarget.integerInputTo.value = ""
                resetTarget.decimalCondition.value = numberCondition
                resetTarget.decimalValue.value = ""
                resetTarget.decimalFrom.value = ""
                resetTarget.decimalTo.value = ""
                resetTarget.decimalLowerBound.value = ""
                resetTarget.decimalUpperBound.value = ""
                resetTarget.decimalInput.value = ""
                resetTarget.decimalInputFrom.value = ""
                resetTarget.decimalInputTo.value = ""
                resetTarget.dateCondition.value = DateCondition.BEFORE
                // Each date field gets its own Date object, created at the moment of the reset.
                resetTarget.dateValue.value = Date()
                resetTarget.dateFrom.value = Date()
                resetTarget.dateTo.value = Date()
                resetTarget.dateInput.value = Date()
                resetTarget.booleanValue.value = false
                val empty = emptyList<Any?>()
                resetTarget.selectedOptions.value = empty
                resetTarget.selectedValues.value = empty
                resetTarget.listCondition.value = ListCondition.EQUAL_TO
                resetTarget.pickedValue.value = null
                resetTarget.pickedSecondValue.value = null
                Unit
            }
            4 -> Unit
            5 -> {
                // Builds the quick map switch list. The list has an online section and an offline
                // section. Each section is limited by its own count setting, and a count of zero
                // or less leaves that section out. The list is always delivered, even when it is
                // empty.
                val items = ArrayList<QuickSwitchItem>()
                val onlineCount = QuickSwitchSettings.onlineMapsCount.getInt()
                val offlineCount = QuickSwitchSettings.offlineMapsCount.getInt()
                val category = LogCategories.MAP_SWITCH
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logD(
                        Logger.tag(category, null),
                        "prepareMaps(), online: $onlineCount, offline: $offlineCount",
                        null,
                    )
                }
                if (onlineCount > 0) {
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "addOnlineMaps($items, $onlineCount)")
                    }
                    // Usage entries are sorted by UsageComparator(3) before any map is picked, so
                    // that order decides which online maps appear.
                    val usages: List<MapUsage> = MapUsageCounter.listEntries().sortedWith(UsageComparator(3))
                    if (!usages.isEmpty()) {
                        val header = AppResources.getString(R.string.last_online_map)
                        // The header is added as soon as any usage entry exists, even if none of
                        // those maps later passes the visibility checks.
                        items.add(ListItems.createHeader(header))
                        val startSize = items.size
                        val activeMapId = app.coordinate.ServiceHelpers.getMainTaskQueue().getBaseOnlineMapId()
                        for (usage in usages) {
                            // The count is measured from just after the header. For example, with
                            // onlineCount 3 and five usable entries, only the first three are
                            // added.
                            if (items.size - startSize == onlineCount) {
                                break
                            }
                            val map = OnlineMapRegistry.instance.getMap(usage.mapId)
                            // A map is skipped when it is no longer known to the online registry,
                            // when its status is not VISIBLE, or when isVisible returns false.
                            // Skipped maps do not count toward onlineCount.
                            if (map == null || map.status != MapVisibility.VISIBLE || !map.isVisible()) {
                                continue
                            }
                            val item = QuickSwitchItems.fromOnlineMap(map)
                            // The map that matches the main task queue's current online map id
                            // gets a bold title showing its variant.
                            if (map.id == activeMapId) {
                                item.title = TextStyles.bold(map.variant)
                            }
                            items.add(item)
                        }
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logD(
                                Logger.tag(category, null),
                                "addOnlineMaps($items, $onlineCount), finished",
                                null,
                            )
                        }
                    } else if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logD(
                            Logger.tag(category, null),
                            "addOnlineMaps, no last online maps exists",
                            null,
                        )
                    }
                    // When the online section ran, items is empty here only if no usage entry
                    // existed. In that case no "show more" entry is added. Otherwise the entry
                    // with ShowMoreAction(2) closes the section.
                    if (!items.isEmpty()) {
                        val item = QuickSwitchItem(0L)
                        item.title = AppResources.getString(R.string.show_more)
                        item.icon = R.drawable.ic_arrow_simple_right
                        item.tag = ShowMoreAction(2)
                        items.add(item)
                    }
                }
                if (offlineCount > 0) {
                    val startSize = items.size
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "addOfflineMaps($items, $offlineCount)")
                    }
                    // The offline candidates come from MapQuery with MapPredicates(7).
                    val maps = MapQuery(MapPredicates(7)).find()
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logD(
                            Logger.tag(category, null),
                            "addOfflineMaps, found ${maps.size} maps to check",
                            null,
                        )
                    }
                    val enabledMaps = ArrayList<MapSourceInfo>()
                    for (info in maps) {
                        val mapId = info.id
                        val preferences = y8_2.prim
                        val key = "KEY_B_MAP_" + mapId + "_QUICK_MAP_SWITCH"
                        // A map is kept when the lookup for its own
                        // "KEY_B_MAP_<id>_QUICK_MAP_SWITCH" key returns true. That lookup is given
                        // true as its other argument.
                        if (preferences.M0(true, key) as Boolean) {
                            enabledMaps.add(info)
                        }
                    }
                    if (enabledMaps.size == 0) {
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logD(
                                Logger.tag(category, null),
                                "addOfflineMaps, no offline maps detected",
                                null,
                            )
                        }
                    } else {
                        items.add(
                            ListItems.createHeader(
                                AppResources.getString(R.string.smart_choice) + " - " + AppResources.getString(R.string.offline),
                            ),
                        )
                        // The active offline map is recognized by its exact path and shown with a
                        // bold plain-text title.
                        val activePath = app.coordinate.ServiceHelpers.getMainTaskQueue().getOfflineMapPath()
                        val base = items.size
                        val count = enabledMaps.size
                        for (index in 0 until count) {
                            if (items.size - base == offlineCount) {
                                break
                            }
                            val info = enabledMaps[index]
                            val item = QuickSwitchItems.fromOfflineMap(info)
                            if (info.path == activePath) {
                                item.title = TextStyles.bold(TextHelpers.toPlainString(item.title))
                            }
                            items.add(item)
                        }
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "addOfflineMaps, finished")
                        }
                    }
                    // startSize was taken before the header, so the "show more" entry with
                    // ShowMoreAction(3) appears whenever the offline header was added.
                    if (startSize < items.size) {
                        val item = QuickSwitchItem(0L)
                        item.title = AppResources.getString(R.string.show_more)
                        item.icon = R.drawable.ic_arrow_simple_right
                        item.tag = ShowMoreAction(3)
                        items.add(item)
                    }
                }
                (payload as QuickMapSwitchViewModel).store.setSuccess(items)
                Unit
            }
            6 -> {
                // Sends a screen_view analytics event for a settings page. The page label is
                // "Page: " followed by the category key.
                val page = "Page: " + (payload as SettingsCategoryId).key
                val event = ScreenViewEvent(8, "Settings page", "SettingsContentCategory", page, null)
                Analytics.logEvent("screen_view", ScreenViewParams(event, 26))
                Unit
            }
            7 -> {
                // Loads the icon image and tints it. The result is a painter, or null when
                // BitmapLoader returns no bitmap.
                val bitmap = BitmapLoader.load(-1, (payload as IconItem).imageSource)
                if (bitmap != null) {
                    Painters.fromBitmap(ImageEffects.tint(bitmap, -16777216, TintMode.DEFAULT), null)
                } else {
                    null
                }
            }
            8 -> {
                // Sets the app locales to a list that holds only this locale.
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(payload as Locale))
                Unit
            }
            9 -> {
                // A null store, or a code that AppLanguage cannot map to a locale, gives an empty
                // locale list. AppCompatDelegate treats an empty list as a return to the system
                // locales.
                val language = payload as SettingsStore?
                val locales = if (language == null) {
                    LocaleListCompat.getEmptyLocaleList()
                } else {
                    val locale = AppLanguage.findLocaleByName(language.code)
                    if (locale == null) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.create(locale)
                }
                AppCompatDelegate.setApplicationLocales(locales)
                // The app's language state is refreshed after the locales are applied, so it
                // follows the new setting.
                AppLanguage.updateLanguageFromSystem()
                Unit
            }
            10 -> {
                (payload as BackgroundJob).execute()
                Unit
            }
            11 -> {
                val spec = payload as WorkSpecInfo
                WorkLogger.get()
                Objects.toString(spec)
                Unit
            }
            12 -> {
                val duration = NoticeDuration.SHORT
                // Runs the device read loop until it returns or throws. The finally block runs in
                // both cases.
                val connection = payload as DeviceConnection
                try {
                    DeviceConnection.readLoop(connection)
                } catch (e: Exception) {
                    val category = LogCategories.DEVICES
                    // A read error is logged at priority 6 and is not rethrown, so the job still
                    // ends normally.
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "readData()", e)
                    }
                } finally {
                    // Unless the connection was canceled, the loss is treated as unexpected. A
                    // short warning notice is shown and the source device is closed.
                    if (!connection.canceled) {
                        val text = AppResources.getString(R.string.device_connection_was_lost)
                        val notice = Notice(NoticeLevel.WARNING, duration, null)
                        notice.text = text
                        notice.show(0L)
                        (connection.source as SensorDevice).close2()
                    }
                }
                Unit
            }
            13 -> {
                val unit = Unit
                // Copies the selected files into a fresh export directory, packs them into a zip
                // when there is more than one entry or a directory, and then shares the result or
                // hands it on. Every failure before copying sends one error on viewModel.events
                // and stops the job.
                val viewModel = payload as ShareViewModel
                val exportHelper: ExportManager
                try {
                    val storage = viewModel.prefsFlow.value as StorageLocation
                    exportHelper = ExportManager(storage)
                } catch (e: StorageNotReadyException) {
                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "export(), storage not ready", e)
                    }
                    EventFlow.sendError(viewModel.events, e.toResult())
                    return unit
                } catch (e: Exception) {
                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logE(
                            Logger.tag(category, null),
                            "export(), failed to initialize ExportHelper",
                            e,
                        )
                    }
                    val events = viewModel.events
                    val details = LibLogger.callerTag()
                    val error = ErrorInfo(0, 4, null, details)
                    error.title = ""
                    error.message = ""
                    error.action = null
                    EventFlow.sendError(events, error)
                    return unit
                }
                val targetPath = (viewModel.prefsFlow.value as StorageLocation).buildPath()
                val storageDir = StorageDir(targetPath)
                // Only storage with id 0 gets its parent directories created and its write access
                // checked. Other storages go straight to copying.
                if ((viewModel.prefsFlow.value as StorageLocation).storageId == 0) {
                    val parentPath = storageDir.parentPath()
                    if (parentPath != null) {
                        File(parentPath).mkdirs()
                    }
                    // A directory that cannot be written sends error code 20021, with a message
                    // naming the storage's display name.
                    if (!storageDir.isWritable()) {
                        val events = viewModel.events
                        val args = arrayOf<Any?>((viewModel.prefsFlow.value as StorageLocation).getDisplayName())
                        val message = AppResources.getString(R.string.problem_with_dir_read_only, *args)
                        val details = LibLogger.callerTag()
                        val error = ErrorInfo(20021, 4, null, details)
                        error.title = ""
                        error.message = message
                        error.action = null
                        EventFlow.sendError(events, error)
                        return unit
                    }
                }
                // Paths whose files do not exist are skipped without any error. Each existing file
                // keeps its name inside the export directory.
                for (filePath in viewModel.files as List<String>) {
                    val file = File(filePath)
                    if (file.exists()) {
                        FileUtils.copyFileVerified(file, File(exportHelper.exportDir, file.name))
                    }
                }
                val exportDir = exportHelper.exportDir
                // The directory listing is read before the zip is written, so the zip itself is
                // not in exportedFiles and is not deleted below.
                val exportedFiles: List<File> = exportDir.listFiles()?.toList() ?: emptyList()
                // pack the exported content unless it is a single plain file
                if (!exportedFiles.isEmpty() && (exportedFiles.size != 1 || !exportedFiles.first().isFile)) {
                    // A single directory is packed by its contents, not as the directory itself.
                    // For example, one folder "photos" holding a.jpg and b.jpg yields a zip of
                    // a.jpg and b.jpg. Three loose files are all packed together.
                    val filesToZip: Array<File> = if (exportedFiles.size == 1 && exportedFiles.first().isDirectory) {
                        exportedFiles.first().listFiles() ?: arrayOf()
                    } else {
                        exportedFiles.toTypedArray()
                    }
                    // The zip name is the sanitized default name followed by ".zip". It is written
                    // into the export directory.
                    val zipName = FileUtils.sanitizeFileName(viewModel.defaultName.value as String) + ".zip"
                    ZipTools.zipFiles(filesToZip.toList(), File(exportDir, zipName), ProgressCallbacks(11))
                    for (file in exportedFiles) {
                        file.delete()
                    }
                }
                // The share flag decides the next step: the ExportManager is sent as an event, or
                // the files are collected with the flag false.
                if (viewModel.share) {
                    viewModel.events.send(exportHelper)
                } else {
                    viewModel.collectFiles(exportHelper, false)
                }
                unit
            }
            14 -> {
                val events = (payload as ChangelogViewModel).stateHolder
                // The last version seen is read from the stored preference, with 0 passed as the
                // fallback argument. The current version is the package's versionCode.
                val lastVersion = (y8_2.prim.M0(0, "KEY_S_APPLICATION_VERSION_LAST") as Number).toInt()
                var currentVersion = 0
                try {
                    val context = AppContext.get()
                    // If the package lookup fails, the error is logged and the current version
                    // stays 0. The changelog is then requested for the range from the last version
                    // to 0.
                    currentVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                } catch (e: Exception) {
                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "versionCurrent", e)
                    }
                }
                val changes = ChangelogLoader.getNewsFromTo(lastVersion, currentVersion)
                events.setSuccess(changes)
                Unit
            }
            15 -> {
                (payload as Continuation2).run()
                Unit
            }
            16 -> {
                (payload as PurchaseRepository).refreshPurchases()
                Unit
            }
            17 -> {
                // Posts a LayerUpdatedEvent for the view model's layer on the default event bus,
                // so that any subscriber to that event can refresh.
                val eventBus = AppEventBus.getDefault()
                val layerDb: LayerDb = (payload as AttributeTableViewModel).layer
                eventBus.post(LayerUpdatedEvent(layerDb))
                Unit
            }
            18 -> {
                (payload as FeatureViewModel).isLoading.value = false
                Unit
            }
            19 -> {
                val viewModel = payload as PurchaseViewModel
                // The follow-up work is posted to the UI scheduler as ViewModelAction(viewModel,
                // 5), so it does not run on the calling thread.
                viewModel.uiScheduler.post(ViewModelAction(viewModel, 5))
                Unit
            }
            20 -> {
                val viewModel = payload as StoreItemViewModel
                // The pending action is cleared and the reload flag is set before reload runs, so
                // the reload sees a state with no pending action.
                viewModel.pendingAction = null
                viewModel.reloadRequested = true
                viewModel.reload()
                Unit
            }
            21 -> {
                val request = payload as StoreMenuRequest
                val category = LogCategory.CORE
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "  executeRequest: $request")
                }
                // The callback stores the server result in this reference. Only a result stored
                // before execute returns is seen, and if nothing was stored, a TaskFailure is
                // returned instead.
                val requestResult = Ref.ObjectRef<Any?>()
                StoreServerUtils.execute(payload as StoreMenuRequest, ModelResultCallback(requestResult))
                requestResult.element ?: TaskFailure()
            }
            22 -> {
                val cache = payload as JournalCache
                // All journal upkeep runs under the cache lock. A cache that is not initialized,
                // or is already closed, is left untouched.
                synchronized(cache.lock) {
                    if (!cache.initialized || cache.closed) {
                        return Unit
                    }
                    try {
                        // A failed trim only sets trimFailed. The job then still tries the journal
                        // rewrite.
                        cache.trimToSize()
                    } catch (e: IOException) {
                        cache.trimFailed = true
                    }
                    try {
                        // The journal is rewritten only after at least 2000 operations since the
                        // last rewrite.
                        if (cache.operationsSinceRewrite >= 2000) {
                            cache.writeJournal()
                        }
                    } catch (e: IOException) {
                        // After a failed rewrite, the journal writer is replaced by a buffered
                        // sink that discards everything. Later journal writes then succeed without
                        // storing anything, and rewriteFailed records the failure.
                        cache.rewriteFailed = true
                        val sink = DiscardingSink()
                        cache.journalWriter = sink.buffer()
                    }
                }
                Unit
            }
            23 -> {
                val controller = payload as TiltCompensationController
                // While tilt compensation is enabled, the current tilt is read from the shared
                // sensor hub, the controller state is updated, and the listener receives that
                // tilt. Otherwise the controller is reset.
                if (controller.isTiltCompensationEnabled()) {
                    val tilt = SensorHub.getInstance().getTilt()
                    StateUtils.update(controller.state, true, false, false, 14)
                    controller.listener.invoke(tilt)
                } else {
                    controller.reset()
                }
                Unit
            }
            24 -> {
                (payload as EnumerationEditor).selectionFlow.value = emptyMap()
                Unit
            }
            25 -> autoLoadMaps2()
            // Returns the payload itself as the job's result.
            26 -> payload as MapUtils
            27 -> {
                val connection = payload as AntSensorConnection
                // Replaces the active request with a newly created one.
                connection.activeRequest = connection.createRequest()
                Unit
            }
            // Reads the next line from the LineReader held in the reference and returns it as the
            // job's result.
            28 -> ((payload as Ref.ObjectRef<*>).element as LineReader).readLine()
            else -> {
                val unit = Unit
                // A connection is attempted only when the Bluetooth adapter is enabled. Otherwise
                // the job only logs, and the sensor is not connected.
                if (!BluetoothUtils.getAdapter().isEnabled) {
                    val category = LogCategories.DEVICES
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logD(
                            Logger.tag(category, null),
                            "onReceive(), waiting on 'BT enabled' > failed.",
                            null,
                        )
                    }
                } else {
                    SensorConnector.connect(payload as BluetoothSensor)
                }
                unit
            }
        }
    }
}
