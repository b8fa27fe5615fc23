/*
 * Provides the shared base for tile caches: subclasses create layers and load, store and clear
 * tiles, while the companion finishes tile loads, shades them and saves them. When a TileCreator
 * finishes, afterTileLoaded2 decides whether the request keeps its current content or takes the
 * new image. New images go through shadeTile2, which may draw terrain shading onto the bitmap in
 * place before setting it on the request. mergeTiles and mergeImages2 combine several fetched
 * results into one bitmap, and encodeBitmap turns it into bytes. putToCache2 writes those bytes
 * through storeTile on the IO dispatcher, clearCacheData2 prunes cache directories by age and
 * count, and the shading generator in ElevationHolder.profile is reused across calls under a lock.
 */
package app.tiles3

import app.autozoom.PaintCache
import app.colors.BitmapUtils
import app.colors.ColorUtils
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.coroutine.MapsForgeSource
import app.coroutine.OsmMapFile
import app.image2.FetchResult
import app.image2.TileCreator
import results.TileResult as Layer
import app.location3.FileUtils
import app.logging4.LogCategories
import app.logtext.LogConcat
import app.mapmanager.MapManagerFunction
import app.mapmanager.SortComparator2
import app.map.layer2.LocalMapLayer
import app.map.layer2.OnlineMapLayer
import app.auth2.SessionSetting
import app.terrain.AspectShadeTile
import app.terrain.ElevationHolder
import app.terrain.ElevationTrack
import app.terrain.HillShadeTile
import app.terrain.ShadeTile
import app.terrain.SlopeColoring
import app.strings.StringConcat
import app.format.StringFormatter
import tilefactory.createTileContent
import app.ui.support.MapAppHelper
import app.ui11.DispatchingFunction
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.dradenia.locus.settings.dialogs.PrefMapShading
import geo.projection.ProjectionMath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tiles.TileContent
import tiles.TileCorner
import tiles.TileRequest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import java.io.File
import java.util.Arrays
import format.TileFormat

/**
 * Subclasses supply storage and layer creation; every helper that shares state across calls lives
 * in the companion object.
 */
abstract class TileCacheBase {

    abstract fun createLayer(s: SessionSetting, tileSize: Int, width: Int, height: Int): Layer

    abstract val isReady: Boolean

    abstract fun loadTile(tileRequest: TileRequest): Layer?

    abstract fun storeTile(tileRequest: TileRequest, tileData: ByteArray): Boolean

    abstract fun clear()

    /**
     * Get currently selected tile format.
     */
    open val tileFormat: TileFormat
        get() {
            // The cast throws ClassCastException if the preference is not a PrefList, and
            // selectedIndex indexes TileFormat.entries in declaration order, so an index outside
            // the entries throws.
            val type = PrefsExpert.tileCacheFormat.value as PrefList
            return TileFormat.entries[type.selectedIndex]
        }

    /**
     * Only the count of errors reaches the merge, which uses it to choose between an empty valid
     * tile and null when there are no results; the request supplies the key and the bitmap size.
     */
    open fun mergeTiles(tileRequest: TileRequest, results: ArrayList<FetchResult>, errors: ArrayList<*>): FetchResult? {
        return mergeImages2(tileRequest.keyHash, results, errors.size, tileRequest.width, tileRequest.height)
    }

    companion object {

        @JvmField
        var lastCleanup: Long = 0

        @JvmField
        val lock = MapManagerFunction(9)

        @JvmStatic
        fun afterTileLoaded2(tileCreator: TileCreator?): TileRequest? {
            // Logging is gated on the category's minimum priority, so the message string is built
            // only when debug output is enabled.
            val logCategory = LogCategories.MAPS_TILES
            if (logCategory.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(logCategory, null), "afterTileLoaded($tileCreator)")
            }
            // Starts as true and becomes false only when the creator has finished with valid
            // content whose image is not a special tile, so unfinished creators and missing
            // results count as special.
            var isSpecial = true
            var result: FetchResult?
            if (tileCreator!!.finished) {
                result = tileCreator.imageResult
                if (result != null) {
                    val loadedContent = result.content
                    if (loadedContent != null && loadedContent.isValid) {
                        isSpecial = MapTileRenderer.isSpecialTile(loadedContent.image)
                    }
                }
            }
            val content = tileCreator.tileRequest
            // A special or missing new image does not replace existing content that is invalid but
            // holds a real image; the request keeps it and is returned unshaded. The !! operators
            // throw if the request or its content is null.
            if (isSpecial && !content!!.content!!.isValid && !MapTileRenderer.isSpecialTile(content.content!!.image)) {
                content.content!!.countUsed++
                return content
            }
            // New content is installed when the new image is real, when the old content does not
            // need a reload, or when it is invalid. Example: finished creator, valid non-special
            // image, so isSpecial is false and the image goes to shadeTile2. A special result over
            // valid content that needs a reload leaves the old content in place.
            if (!isSpecial || !content!!.content!!.needsReload || !content.content!!.isValid) {
                result = tileCreator.imageResult
                // imageResult is read again here even when the creator has not finished, so a
                // partial result can still be installed.
                val shadeTile = if (result != null) result.content else null
                if (shadeTile != null) {
                    shadeTile2(content!!, shadeTile)
                } else {
                    // Without any result content the request gets an empty invalid TileContent
                    // under its own key, so it is never left holding the old content.
                    val dataTile = TileContent(content!!.keyHash)
                    dataTile.setImageWithValidity(null, false)
                    shadeTile2(content, dataTile)
                }
            }
            // The usage count rises exactly once per call, on whichever path returns.
            content!!.content!!.countUsed++
            return content
        }

        @JvmStatic
        fun shadeTile2(tileRequest: TileRequest, eod: TileContent) {
            // Every path through this method ends with setTileContent(eod), so the tile is always
            // delivered, shaded or not.
            val map = tileRequest.source
            if (map.isCurrentLayer() && map.visible) {
                val holder = ElevationHolder
                val image = eod.image
                // isShaded stops a tile from being shaded twice; special tiles and null images are
                // passed through untouched.
                if (eod.isShaded || image == null || MapTileRenderer.isSpecialTile(image)) {
                    // already shaded or no usable image, do nothing
                    tileRequest.setTileContent(eod)
                    return
                }
                // A Canvas can only draw on a mutable Bitmap, so immutable images are delivered
                // without shading.
                if (!image.isMutable) {
                    // image is not mutable, do nothing
                    tileRequest.setTileContent(eod)
                    return
                }
                // check if we should shade map
                val mapShading: PrefMapShading = Prefs.mapShading
                var isShaded = false
                // Online layers follow the global shading switch, vector map files follow
                // shadingOn plus the vector option, other local sources use personal shading, and
                // any other layer type stays unshaded.
                if (map is OnlineMapLayer) {
                    isShaded = mapShading.isShadingActive() && mapShading.onlineMapsEnabled
                } else if (map is LocalMapLayer) {
                    val fileInfo = map.activeSource
                    if (fileInfo is OsmMapFile || fileInfo is MapsForgeSource) {
                        isShaded = (mapShading.shadingOn.value as Boolean) && mapShading.vectorMapsEnabled
                    } else {
                        isShaded = mapShading.isPersonalShadingEnabled()
                    }
                }
                if (!isShaded) {
                    tileRequest.setTileContent(eod)
                    return
                }
                // Relief is computed for the request's zoom; if the map has changed zoom since,
                // shading would not match the tile, so it is skipped.
                if (map.mapZoom != tileRequest.lastZoom) {
                    val logCategory = LogCategory.DEFAULT
                    if (logCategory.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.createTag(logCategory, null),
                            StringFormatter.formatIndex("shadeTile(), zooms do not match: ", map.mapZoom, tileRequest.lastZoom, ", "),
                            null
                        )
                    }
                    tileRequest.setTileContent(eod)
                    return
                }

                // mark tile as already shaded
                eod.isShaded = true

                // Written as a negated comparison, so a NaN scale also takes this branch.
                if (!(tileRequest.scale > 182.04449065415247)) {
                    // scale too low, do not start shading
                    val logCategory = LogCategory.DEFAULT
                    if (logCategory.minPriority.value <= 3) {
                        val logger = Logger.logger ?: LoggerDefault
                        val tag = Logger.createTag(logCategory, null)
                        val scale = tileRequest.scale
                        LogConcat.appendAndDebug(
                            StringBuilder("shadeTileSeparate(").append(map).append(", ").append(tileRequest)
                                .append(", ").append(eod).append("), scale too low: ").append(scale),
                            " vs 182.04449065415247", logger, tag, null
                        )
                    }
                    tileRequest.setTileContent(eod)
                    return
                }

                // create canvas to draw shade tile
                val canvas = Canvas(eod.image!!)
                // The generator's zoom parameter receives the request's tileSize, and the pixel
                // size comes from the actual bitmap.
                val zoom: Int = tileRequest.tileSize
                val width: Int = canvas.width
                val height: Int = canvas.height
                val isNightMode: Boolean = map.map.lastNightMode

                val sh: ShadeTile
                // The holder keeps one generator shared by all callers. It is reused only if its
                // class matches the selected shading type, its dark flag matches night mode and
                // its size matches this tile; otherwise it is cleared and rebuilt.
                synchronized(holder) {

                    // check that correct tile shading generator is selected
                    if (holder.profile != null) {
                        // Ordinals 0 to 3 map to hill, slope, elevation and aspect shading. Any
                        // other ordinal throws NoWhenBranchMatchedException.
                        if (when (mapShading.shadingType.ordinal) {
                                0 -> holder.profile !is HillShadeTile
                                1 -> holder.profile !is SlopeColoring
                                2 -> holder.profile !is ElevationTrack
                                3 -> holder.profile !is AspectShadeTile
                                else -> throw NoWhenBranchMatchedException()
                            }
                        ) {
                            holder.profile = null
                        }
                        // check night/day mode
                        if (holder.profile == null || holder.profile!!.isDark != isNightMode) {
                            holder.profile = null
                        }

                        // check profile size
                        if (holder.profile == null || zoom != holder.profile!!.zoom ||
                            width != (holder.profile!!.tileWidth * holder.profile!!.scale) ||
                            height != (holder.profile!!.tileHeight * holder.profile!!.scale)) {
                            holder.profile = null
                        }
                    }

                    // check we need to create new instance of
                    // shade tile generator
                    if (holder.profile == null) {
                        // The ordinal mapping matches the type check above, so a newly built
                        // generator passes those checks on the next call with the same settings.
                        val shadeTile: ShadeTile = when (mapShading.shadingType.ordinal) {
                            0 -> HillShadeTile(zoom, width, height, isNightMode)
                            1 -> {
                                val shadeTile = SlopeColoring(false, zoom, width, height, 2)
                                // Slope colouring gets its own PaintCache set to opacity 100.
                                val colors = PaintCache()
                                colors.setOpacityAndMode(100, null, colors.enabled)
                                shadeTile.colorSource = colors
                                shadeTile
                            }

                            2 -> ElevationTrack(mapShading.colorPalette, zoom, width, height)
                            3 -> AspectShadeTile(zoom, width, height)
                            else -> throw NoWhenBranchMatchedException()
                        }

                        // allocate
                        shadeTile.allocate()
                        holder.profile = shadeTile
                    }
                    // The reference is taken inside the holder lock and drawing runs under the
                    // generator's own lock, so another thread may replace the profile meanwhile
                    // while this thread keeps using its copy.
                    sh = holder.profile!!
                }

                synchronized(sh.lock) {

                    // get correct light angle for specific tile
                    val geog = tileRequest.geometry
                    val tl = geog.cornerPoint(TileCorner.TL)
                    val tr = geog.cornerPoint(TileCorner.TR)
                    val br = geog.cornerPoint(TileCorner.BR)
                    val bl = geog.cornerPoint(TileCorner.BL)
                    // Width is measured along the top edge (TL to TR) and height along the left
                    // edge (TL to BL), in metres.
                    val widthMeters: Double = ProjectionMath.distanceMeters(tl.lon, tl.lat, tr.lon, tr.lat)
                    val heightMeters: Double = ProjectionMath.distanceMeters(tl.lon, tl.lat, bl.lon, bl.lat)
                    // The light angle is pixels per metre summed over both axes: 256 pixels over
                    // 1000 m each way gives 0.256 + 0.256 = 0.512.
                    var angle: Double = (sh.tileWidth / widthMeters)
                    angle += (sh.tileHeight / heightMeters)
                    sh.lightAngle = angle

                    // generate shaded tile
                    sh.prepare(tl.lon, tl.lat, tr.lon, tr.lat, bl.lon, bl.lat, br.lon, br.lat)
                    // Draws straight into eod.image, so the shading changes the tile's own bitmap.
                    sh.draw(canvas)
                }
                tileRequest.setTileContent(eod)
            } else {
                // map is not visible
                tileRequest.setTileContent(eod)
            }
        }

        /** Same as [clearCacheData2]. */
        @JvmStatic
        fun clearCacheData(dir: File?, limit: Int, maxLastTouched: Long) = clearCacheData2(dir, limit, maxLastTouched)

        @JvmStatic
        fun clearCacheData2(dir: File?, limit: Int, maxLastTouched: Long) {
            try {
                // A null dir throws on !!, and that exception is caught and logged below like any
                // other failure.
                val files = FileUtils.listFilesFiltered(dir!!, null)
                if (files.size == 0) return
                val total = files.size
                val currTime = System.currentTimeMillis()
                // With no positive limit, files are pruned by age alone, in listing order.
                if (limit <= 0) {
                    var i = 0
                    val len = files.size
                    // Both loops stop early once the app is no longer at least in its secondary
                    // initialization state.
                    while (i < len && MapAppHelper.isAtLeastInitializedSecondary()) {
                        val file = files[i]
                        if (currTime - file!!.lastModified() > maxLastTouched) {
                            FileUtils.deleteQuietly(file, true)
                        }
                        i++
                    }
                } else {
                    // Sorting fixes which files fall past the limit; the order is set by the
                    // comparator.
                    Arrays.sort(files, SortComparator2(DispatchingFunction(1), 21))
                    var i = 0
                    // The loop ends at total - 1, so the last file in sorted order is never
                    // deleted.
                    val len: Int = total - 1
                    while (i < len && MapAppHelper.isAtLeastInitializedSecondary()) {
                        val file = files[i]
                        val lastTouched = currTime - file!!.lastModified()
                        // Example: limit 100 with 150 files: indices 101 to 148 are deleted
                        // whatever their age, index 149 is kept, and indices 0 to 100 go only if
                        // older than maxLastTouched.
                        if (i > limit || lastTouched > maxLastTouched) {
                            // file is over the limit or too old, delete it
                            FileUtils.deleteQuietly(file, true)
                        }
                        i++
                    }
                }
            } catch (e: Exception) {
                val logCategory = LogCategory.DEFAULT
                if (logCategory.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault)
                        .logError(Logger.buildTag(logCategory, null), "clearCacheData($dir, $limit)", e)
                }
            }
        }

        @JvmStatic
        fun clearWmsTiles(maxSize2: Int, maxLastTouched: Long) {
            // Each layer subdirectory is pruned on its own, so the limit applies per directory; a
            // null listing does nothing.
            val wmsTileDir: File = CacheFileHelper.getDirectory(DirType.MAP_TILES_WMS)
            val tileDirs = FileUtils.listSubDirectories(wmsTileDir)
            if (tileDirs != null) {
                for (tileDir in tileDirs) {
                    clearCacheData2(tileDir, maxSize2, maxLastTouched)
                }
            }
        }

        @JvmStatic
        fun clearWmtsTiles(maxSize2: Int, maxLastTouched: Long) {
            // Same as the WMS pruning, applied to the WMTS tile directory.
            val wmsTileDir: File = CacheFileHelper.getDirectory(DirType.MAP_TILES_WMTS)
            val tileDirs = FileUtils.listSubDirectories(wmsTileDir)
            if (tileDirs != null) {
                for (tileDir in tileDirs) {
                    clearCacheData2(tileDir, maxSize2, maxLastTouched)
                }
            }
        }

        @JvmStatic
        fun encodeBitmap(bitmap: Bitmap, imageData: ByteArray?, tileFormat: TileFormat?): ByteArray? {
            var imageData: ByteArray? = imageData
            // JPEG and WEBP are encoded at quality 80 and PNG through toPngBytes; a null or empty
            // output falls through to the fallback.
            when (tileFormat) {
                TileFormat.JPEG -> {
                    val compressBitmap = BitmapUtils.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 80)
                    if (compressBitmap != null && compressBitmap.size != 0) {
                        return compressBitmap
                    }
                }

                TileFormat.PNG -> {
                    val png = BitmapUtils.toPngBytes(bitmap)
                    if (png != null && png.size != 0) {
                        return png
                    }
                }

                TileFormat.WEBP -> {
                    val compressBitmap = BitmapUtils.compressBitmap(bitmap, Bitmap.CompressFormat.WEBP, 80)
                    if (compressBitmap != null && compressBitmap.size != 0) {
                        return compressBitmap
                    }
                }

                else -> {}
            }
            // The fallback returns the caller's imageData unchanged if given, otherwise a WEBP
            // encoding at quality 80; a null format always ends here.
            if (imageData == null) {
                imageData = BitmapUtils.compressBitmap(bitmap, Bitmap.CompressFormat.WEBP, 80)
            }
            return imageData
        }

        @JvmStatic
        fun mergeImages2(key: Int, results: ArrayList<FetchResult>, errorsSize: Int, width: Int, height: Int): FetchResult? {
            val size = results.size
            // With no results, the tile is a valid empty tile only if nothing failed; with errors
            // the method returns null.
            if (size == 0) {
                return if (errorsSize == 0) {
                    val t = key.createTileContent(MapTileRenderer.emptyTileBitmap)
                    t.isValid = true
                    FetchResult(t, null)
                } else {
                    null
                }
            } else if (size == 1) {
                // only one item, return immediately
                return results[0]
            }
            var invalidCount = 0
            val validResults = ArrayList<FetchResult>()
            for (f in results) {
                // Results without data are skipped without counting as invalid.
                if (f.data == null) {
                    continue
                }
                val tile = f.content
                // Compared by reference against the shared empty-tile bitmap.
                if (tile?.image == MapTileRenderer.emptyTileBitmap) {
                    invalidCount++
                    continue
                }
                if (f.data!!.size > 1 && f.content?.image != null) {
                    validResults.add(f)
                }
            }

            // check valid results
            if (validResults.isEmpty() && invalidCount == results.size) {
                val logCategory = LogCategories.MAPS_TILES
                if (logCategory.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault)
                        .logDebug(Logger.buildTag(logCategory, null), "mergeImages(), multi, complete transparent")
                }
                val ct = key.createTileContent(MapTileRenderer.emptyTileBitmap)
                ct.isValid = true
                return FetchResult(ct, null)
            }
            if (validResults.isEmpty()) {
                val ct: TileContent = TileContent(key)
                ct.setImageWithValidity(null, false)
                return FetchResult(ct, null)
            }

            // draw all valid tiles into a single image
            val res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(res)
            val dstRect: Rect = Rect(0, 0, res.width, res.height)
            for (i in 0 until validResults.size) {
                val b = validResults[i].content?.image
                canvas.drawBitmap(b!!, Rect(0, 0, b.width, b.height), dstRect, ColorUtils.filterPaint)
            }

            // clean garbage
            results.clear()
            validResults.clear()

            // create result
            val result = TileContent(key)
            result.setImageWithValidity(res, true)

            // encode merged image
            val imageData = encodeBitmap(res, null, null)
            return FetchResult(result, imageData)
        }

        @JvmStatic
        fun putToCache2(tileCreator: TileCreator, tileCache: TileCacheBase) {
            val logCategory = LogCategories.MAPS_TILES
            if (logCategory.minPriority.value <= 3) {
                val logger = Logger.logger ?: LoggerDefault
                val tag = Logger.createTag(logCategory, null)
                val hasResult = tileCreator.hasImageResult()
                logger.logDebug(tag, "putToCache($tileCreator, $tileCache), result: $hasResult")
            }

            // check if we can proceed
            if (!MapAppHelper.isAtLeastInitializingTertiary()) {
                return
            }
            // A creator with no image result is marked destroyed and its result released.
            if (!tileCreator.hasImageResult()) {
                // without image result there is nothing to cache
                tileCreator.destroyed = true
                tileCreator.imageResult = null
                return
            }

            // store result in cache
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                // imageResult is read again inside the coroutine, so if it has been cleared by
                // then, nothing is stored.
                val data = tileCreator.imageResult?.data
                if (data != null) {
                    tileCache.storeTile(tileCreator.tileRequest, data)
                }
            }
        }
    }
}
