@file:Suppress("UNCHECKED_CAST")

package app.map.layer2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PorterDuff
import app.autozoom.MapLayerType
import app.autozoom.PaintCache
import app.crs.CoordinateSystem
import app.crs.defaults.DefaultCrs
import app.crs.provider.CrsProviders
import app.crs.transform.DisplayInfo
import app.dispatch.StateHolder
import org.locationtech.jts.geom.Geometry as Geometry2
import app.graphics.Paints
import app.logging4.LogCategories
import u8.ScaleMatcher
import app.map.view.LayerConfigEvent
import app.map.view.MapContent
import app.map3.MapCamera
import app.map3.MapTransform
import app.map3.ZoomValue
import app.projection.ProjectionPair
import app.result.base.AppHelpers
import app.text.StringHelpers
import tilefactory.createTileContent
import app.tiles3.ActionItem
import app.tiles3.MapTileRenderer
import app.util.AutofillRequest
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LogPriority
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.core.MapConfig
import com.dradenia.locus.settings.AppSettings
import com.dradenia.locus.settings.MapSettings
import com.dradenia.locus.settings.PrefsExpert
import geo.projection.GeometryUtils
import locus.api.objects.extra.Location
import tiles.PathTransform
import tiles.TileRequest
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Base class for map layers drawn from tiles.
 */
abstract class TileLayer(map: MapContent) {

    // map content, where are all necessary resources and logic
    @JvmField
    val map: MapContent = map

    // scale of draw that should be applied onto custom map layers, ie. if
    // some map is not in the same scale as others
    @JvmField
    var globalScale: Double = 1.0

    // scale that is used for actual map, calculated from global scale and actual map
    var mapScale: Double = 1.0

    // min scale that can be applied on object
    val minScale: Double = AppHelpers.getDoubleSetting() / 2.0

    // max scale that can be applied on object
    val maxScale: Double = MapCamera.MAX_SCALE

    // zoom of the current map configuration
    @JvmField
    var mapZoom: Int = -1

    // actual queue with currently waiting tiles
    @JvmField
    val tileQueue: StateHolder = StateHolder(size = Int.MAX_VALUE)

    // tiles of the previous draw, that may be reused
    val tileLruCache: AutofillRequest = AutofillRequest(null)

    // list with visible tiles
    val visibleTiles = ArrayList<TileRequest>()

    // tile loader for automatic threaded tile downloading
    val tileLoaderLazy = lazy { ActionItem(this) }

    // layer composer that is used for drawing map
    val layerComposer = PaintCache(MapLayerType.MAP, map)

    // synchronization object
    val lock = Any()

    // define if map should be drawn or not
    val drawEnabled = true

    // define if current map is visible or not
    var visible = true

    // true if some tile was still loading during the last draw
    var hasEmptyTiles = false

    var destroyed = false

    // limit zoom range where should map be visible
    val minZoom = Int.MIN_VALUE
    /**
     * Configs with zoom outside this range are dropped by getVisibleMapConfigs.
     */
    val maxZoom = Int.MAX_VALUE

    // zoom of the map configuration used for the last draw
    var lastZoom: Int = -1

    // state of [mapDisabled] used for the current configuration
    var configReady = false

    // value of [tileSizeSetting] used for the current configuration
    var opacity: Float = 1f

    // list with pending tiles - tiles of previous zoom that are drawn over
    // the new tiles until these are loaded
    val pendingTiles = ArrayList<TileRequest>()

    // copy of the map camera used for the current draw
    @JvmField
    val viewport = MapCamera()

    /**
     * The four draw* fields are assigned only at the start of drawMap. generateRequests and
     * drawOldTiles read them, so calling those before the first drawMap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drawMapContentTransform: MapTransform

    lateinit var drawMapCurrentBboxStable: Geometry2

    lateinit var drawMapCurrentBboxDynamic: Geometry2

    lateinit var drawMapCurrentBBoxGeo: Array<Location>

    // helper variable about map disabled state
    var mapDisabled = false

    // coordinate system used for the last generated requests
    var lastCoordinateSystem: CoordinateSystem? = null

    // current implementation of map configuration
    @JvmField
    var mapConfig: MapConfig? = null

    // matrix used for drawing old tiles over new ones
    val matrix = Matrix()

    /**
     * Called before the first redraw for a new zoom tiles.
     */
    abstract fun initTiles()

    /**
     * Load map configurations available for this layer.
     */
    abstract fun loadMapConfigs(onlyVisible: Boolean): ArrayList<MapConfig>

    /**
     * Get layer name.
     * @return name of given layer
     */
    abstract fun getLayerName(): String

    /**
     * Create tile that should be loaded, with values that are different for
     * each implementation.
     * @param config current configuration
     * @param x     horizontal X position for loading tile
     * @param y     vertical Y position for loading tile
     * @param zoom  zoom level for loading tile
     * @return image tile
     */
    abstract fun createTile(config: MapConfig, x: Int, y: Int, zoom: Int): TileRequest

    /**
     * Base value for the count of tiles loaded at once.
     */
    abstract fun getDefaultZoom(): Int

    /**
     * This method is called when a map config is set.
     */
    open fun onMapConfigSet() {}

    /** Called by the map content when the layer is put in its place in the map; no work by default. */
    open fun onAdded() {}

    /**
     * Generate tile requests for the defined range of tiles.
     */
    fun generateTileRequests(
        config: MapConfig,
        minX: Int, minY: Int, maxX: Int, maxY: Int,
        tileWidth: Float, tileHeight: Float, zoom: Int, tileOffset: Int,
        requestTime: Long, transform: MapTransform,
        drawScale: Float, offsetX: Float, offsetY: Float,
        coverage: Geometry2?, boundsLevel: Int
    ) {
        for (x in minX..maxX) {
            for (y in minY..maxY) {
                val tile: TileRequest
                if (!config.limitToBounds || x >= 0 && y >= 0
                    && x < config.getTilesCountX() && y < config.getTilesCountY()
                ) {
                    // reuse tile from the previous draw if possible
                    val key = (y.toLong() shl 8) or (x.toLong() shl 28) or
                        (zoom.toLong() shl 2) or tileOffset.toLong()
                    val cache = tileLruCache
                    var cached = cache.get(key) as TileRequest?
                    if (cached == null || cached.x != x || cached.y != y || cached.zoom != zoom) {
                        cached = null
                    } else {
                        // The hit is taken out of the cache so that only tiles not reused in this
                        // draw remain there. drawMap releases those remaining tiles after
                        // initTiles has run.
                        cache.remove(key)
                    }
                    // A closed tile is never reused.
                    if (cached != null && cached.destroyed) {
                        cached = null
                    }
                    tile = cached ?: createTile(config, x, y, zoom)
                    tile.source = this
                    tile.lastZoom = mapZoom
                    tile.scale = globalScale
                    val tileContent = tile.content
                    tileContent.active = true
                    // While the map is disabled, unloaded tiles get the disabled bitmap. It is
                    // marked loaded and inactive.
                    if (!tileContent.isValid && mapDisabled) {
                        val disabledContent = tile.keyHash.createTileContent(MapTileRenderer.DISABLED)
                        disabledContent.isValid = true
                        tile.setTileContent(disabledContent)
                        tile.content.active = false
                    }
                } else {
                    val category = LogCategories.MAP_TILES
                    if (category.minPriority.value <= 2) {
                        val logger = Logger.customLogger ?: LoggerDefault
                        val tag = Logger.getTag(category, null)
                        val tilesX = config.getTilesCountX()
                        val tilesY = config.getTilesCountY()
                        logger.logVerbose(
                            tag,
                            "prepareRequest($config, $x, $y, ...), tile out of 'mapConfig' bounds: " +
                                "$tilesX x $tilesY"
                        )
                    }
                    // Out-of-bounds placeholders are made only for offset 0. Other offsets skip
                    // the position.
                    if (tileOffset != 0) {
                        continue
                    }
                    tile = TileRequest(this, "", config, -1, -1, -1)
                    tile.content.setImageWithValidity(MapTileRenderer.OUT_OF_BOUNDS, true)
                }
                val content = tile.content
                // This must be read before requestTime is overwritten below. Otherwise every tile
                // would look already requested.
                val firstRequest = content.lastUsed == 0L
                tile.key = (x.toLong() shl 28) or (y.toLong() shl 8) or
                    (zoom.toLong() shl 2) or tileOffset.toLong()
                content.lastUsed = requestTime
                PathTransform(
                    tile, drawMapContentTransform, transform,
                    x * 1.0 * tileWidth, y * 1.0 * tileHeight, drawScale, offsetX, offsetY
                ).computeCoordinates()
                // With a non-zero boundsLevel, tiles outside coverage are skipped entirely. At
                // level 0 they are queued with an out-of-coverage bitmap marked as loaded.
                if (coverage != null) {
                    if (!GeometryUtils.intersects(coverage, tile.geometry!!.polygon)) {
                        if (boundsLevel != 0) {
                            continue
                        }
                        val category = LogCategories.MAP_TILES
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.getTag(category, null),
                                "generateRequests(), tile $tile out of coverage"
                            )
                        }
                        val outsideContent = tile.keyHash.createTileContent(MapTileRenderer.notAvailableBitmap)
                        outsideContent.isValid = true
                        tile.setTileContent(outsideContent)
                    }
                }
                onTileRequest(tile, firstRequest)

                // priority by distance of the tile center from the screen center
                val width = viewport.width
                val height = viewport.height
                val bounds = tile.geometry
                val distance: Double
                if (bounds != null) {
                    val points = bounds.minCoords
                    // screenPoints interleave x and y, so even indexes are x and odd indexes are
                    // y. The squared distance is kept without a root because only the ordering
                    // matters. Example: on a 1080x1920 viewport, a tile centred at (540, 460)
                    // gives dx 0, dy 500 and distance 250000.
                    val dx = width / 2.0 -
                        points.filterIndexed { index, _ -> index % 2 == 0 }.average().toFloat()
                    val dy = height / 2.0 -
                        points.filterIndexed { index, _ -> index % 2 != 0 }.average().toFloat()
                    distance = dy * dy + dx * dx
                } else {
                    distance = Double.POSITIVE_INFINITY
                }
                // Each unit of boundsLevel + tileOffset adds 1E7, so tiles of different levels
                // stay apart. This holds only while the squared distance stays below 1E7, about
                // 3162 px from the screen centre.
                tileQueue.insertSorted((boundsLevel + tileOffset) * 1E7 + distance, tile)
            }
        }
    }

    /**
     * Mark tiles in the queue to be reloaded.
     * @param onlyDrawable if true, only tiles that are already drawable are marked
     */
    fun invalidateTiles(onlyDrawable: Boolean) {
        if (map.cameraController.c) {
            return
        }
        synchronized(lock) {
            for (tile in tileQueue.items as ArrayList<TileRequest>) {
                // With onlyDrawable, tiles that cannot be drawn yet are left unmarked.
                if (onlyDrawable) {
                    if (tile.content.isDrawable()) {
                        tile.content.needsReload = true
                    }
                    continue
                }
                tile.content.needsReload = true
            }
            map.onTilesInvalidated()
        }
    }

    /**
     * Set specified map configuration for current layer and update scale
     * limits of the map, if this layer is the active one.
     * @param config configuration that should be set
     */
    fun applyMapConfig(config: MapConfig?) {
        // mapConfig is assigned before the null check, so a null config clears the layer. drawMap
        // then stops with "map not ready".
        mapConfig = config
        if (config != null) {
            // Example: globalScale 2.0, tile size 512 and densityScale 2.0 give 2 / 256 =
            // 0.0078125.
            mapScale = globalScale / (config.xResolution / config.scale)
            mapZoom = config.zoomLevel
            onMapConfigSet()
            val mc = map
            mc.notifyListeners(LayerConfigEvent(this))
            // Scale limits and projection follow only the active, not destroyed layer.
            if (mc.getBaseLayer() == this && !destroyed) {
                val controller = mc.cameraController
                // When layer 1 exists, the first config of that layer sets the lower limit
                // instead.
                val topLayer = mc.mapLayers.get(1) as TileLayer?
                val firstConfig = getVisibleMapConfigs(false).firstOrNull()
                val minConfigScale = firstConfig?.getScale() ?: AppHelpers.getDoubleSetting()
                var zoomLimit = ZoomValue(-1, minConfigScale)
                val lastConfig = getVisibleMapConfigs(false).lastOrNull()
                val maxConfigScale = lastConfig?.getScale() ?: Double.POSITIVE_INFINITY
                ZoomValue(-1, maxConfigScale)
                if (topLayer != null) {
                    val topConfig = topLayer.getVisibleMapConfigs(false).firstOrNull()
                    val topConfigScale = topConfig?.getScale() ?: AppHelpers.getDoubleSetting()
                    zoomLimit = ZoomValue(-1, topConfigScale)
                }
                val minLimit = AppHelpers.getDoubleSetting() * zoomLimit.scale
                // With no visible config the upper limit is infinite until it is clamped to the
                // camera limit.
                val maxLimit = maxConfigScale * MapCamera.MAX_SCALE

                // update drawing boundaries
                val camera = (controller.d as MapContent).camera
                // Both limits are clamped to the camera's own limits.
                camera.minScale = if (minLimit < camera.minScaleLimit) camera.minScaleLimit else minLimit
                camera.maxScale = if (maxLimit > camera.maxScaleLimit) camera.maxScaleLimit else maxLimit
                val scale = camera.scale
                if (scale < minLimit) {
                    controller.y(minLimit)
                } else if (scale > maxLimit) {
                    controller.y(maxLimit)
                }
                mc.notifyZoomLimits()

                // switch map projection to the one of this layer
                if (mc.followLayerProjection) {
                    val current = mapConfig
                    if (current != null && current.crsId != mc.getProjection().system.id) {
                        mc.setProjection(current.crsId, current.transform)
                        return
                    }
                }
            }
        } else {
            val category = LogCategory.MAP
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.getTag(category, null),
                    "setMapConfig(), invalid (null) config"
                )
            }
        }
    }

    /**
     * Function that is called when it is necessary to set new blend mode for
     * this layer.
     * @param opacity   opacity ([0-100])
     * @param colorMode PorterDuff mode value
     * @param isEnabled whether the layer is drawn
     */
    fun setBlendMode(opacity: Int, colorMode: PorterDuff.Mode?, isEnabled: Boolean) {
        // The map is invalidated so the new blend mode shows on the next draw.
        layerComposer.setOpacityAndMode(opacity, colorMode, isEnabled)
        map.invalidateMap()
    }

    /**
     * Function that updates configuration of the map, if the scale, the map
     * state or the tile size setting changed.
     * @param force if true, configuration is updated in any case
     */
    fun updateMapConfig(force: Boolean) {
        if (destroyed) {
            return
        }
        val currentSetting = tileSizeSetting
        // opacity holds the last tileSizeSetting, and configReady holds the last mapDisabled.
        // While mapConfig is null a new config is searched for on every call.
        if (force || globalScale != viewport.scale || configReady != mapDisabled ||
            opacity != currentSetting || mapConfig == null
        ) {
            globalScale = viewport.scale
            opacity = currentSetting
            // A disabled map keeps its current config, even a null one, without selecting a new
            // one.
            if (mapDisabled) {
                // there is blank map without specific config
                configReady = true
                applyMapConfig(mapConfig)
                return
            }

            // try to load available map
            configReady = false
            val availConfigs = getVisibleMapConfigs(true)
            applyMapConfig(
                if (availConfigs.isNotEmpty()) {
                    // The target scale is used when viewport.useTargetScale is set. Otherwise the
                    // current scale is used.
                    ScaleMatcher.findBestMatch(
                        if (viewport.useTargetScale) viewport.targetScale else viewport.scale,
                        availConfigs
                    ).first
                } else {
                    null
                }
            )
        }
    }

    /**
     * Reset all important variables.
     */
    open fun reset() {
        synchronized(lock) {
            globalScale = 1.0
            tileQueue.priorities.size = 0
            (tileQueue.items as ArrayList<TileRequest>).clear()
            tileLruCache.clear()
            visibleTiles.clear()
            tileLoader.cancel(true)
        }
    }

    /**
     * Destroy current tile layer and unload any possible associated resources.
     */
    open fun destroy() {
        // destroyed is set first, so drawMap and updateMapConfig return early from now on.
        destroyed = true
        reset()

        // reset tile loader
        val loader = tileLoader
        // Without a callback, the loader can no longer call back into this layer.
        loader.callback = null
        loader.cancel(true)
        loader.queue.clear()
    }

    /**
     * Function for drawing map onto specified canvas onto defined position in
     * provided matrix.
     * @param canvas    canvas where to be everything placed
     * @param matrix    actual drawing matrix
     */
    fun drawMap(canvas: Canvas, matrix: Matrix) {
        // check basic conditions
        if (!drawEnabled || destroyed) {
            val category = LogCategory.MAP
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "drawMap($canvas), map in invalid state, draw: $drawEnabled, destroyed: $destroyed",
                    null
                )
            }
            return
        }
        // At zero alpha nothing is drawn and no tiles are requested or loaded.
        if (layerComposer.opacity == 0) {
            val category = LogCategory.MAP
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.getTag(category, null),
                    "drawMap($canvas, $matrix), overlay with 'no' opacity"
                )
            }
            return
        }
        getLayerName()
        val start = System.currentTimeMillis()

        // helper lists for this run
        val normalTiles = ArrayList<TileRequest>()
        val mirrorTiles = ArrayList<TileRequest>()
        var loadingTiles = false
        var zoomChange = true

        // The order inside the lock matters. mapDisabled is read before updateMapConfig, which
        // compares against it. queueTileRedraws reads the previous queue before it is cleared, and
        // it compares mapZoom with lastZoom before lastZoom is updated. drawOldTiles needs the
        // queue rebuilt by initTiles.
        synchronized(lock) {
            // update state from the map
            map.camera.copyTo(viewport)
            val projection = map.getProjection()
            drawMapContentTransform = MapTransform(viewport, projection.system, projection.transform)
            drawMapCurrentBboxStable = map.visibleArea.getBbox()
            // The dynamic box starts as a copy because generateRequests unions bounds into it. The
            // stable box stays the visible area for the whole draw.
            drawMapCurrentBboxDynamic = drawMapCurrentBboxStable.copy()
            drawMapCurrentBBoxGeo = map.visibleArea.getGeoCorners()
            mapDisabled = map.cameraController.c
            updateMapConfig(false)
            drawOverlay(canvas)
            queueTileRedraws()
            // Without a config the draw stops after the overlay and the pending-tile release, and
            // the queue is not rebuilt.
            if (mapConfig == null) {
                val category = LogCategory.MAP
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.getTag(category, null),
                        "drawMap($canvas), map not ready", null
                    )
                }
                return
            }

            // initialize tiles
            lastZoom = mapZoom
            tileQueue.priorities.size = 0
            (tileQueue.items as ArrayList<TileRequest>).clear()
            initTiles()

            // draw tiles of previous zoom over new tiles
            drawOldTiles()

            // release tiles of the previous draw, that were not reused
            val lruCache = tileLruCache
            val lruSize = lruCache.size()
            for (i in 0 until lruSize) {
                tileLoader.release(lruCache.valueAt(i) as TileRequest)
            }
            lruCache.clear()

            // add new tiles to loader
            tileLoader.update(tileQueue.items as ArrayList<TileRequest>)
            tileLoader.load(tileQueue.items as ArrayList<TileRequest>)

            // update visible tiles
            visibleTiles.clear()
            for (tile in tileQueue.items as ArrayList<TileRequest>) {
                // a tile is visible if it is drawn or out of coverage
                if (tile.content.isDrawable() || tile.content.image == MapTileRenderer.notAvailableBitmap) {
                    visibleTiles.add(tile)
                }
                // Every queued tile goes back into the cache, so the next draw can reuse it.
                tileLruCache.put(tile, tile.key)
                if (!MapTileRenderer.isSpecialTile(tile.content.image)) {
                    normalTiles.add(tile)
                } else {
                    mirrorTiles.add(tile)
                }
                if (tile.content.isLoading()) {
                    loadingTiles = true
                }
            }
        }

        // draw placeholder tiles, in two passes
        layerComposer.primaryPass = isCurrentLayer()
        layerComposer.secondaryPass = false
        for (tile in mirrorTiles) {
            MapTileRenderer.drawTile(canvas, matrix, tile, layerComposer)
        }
        val currentLayer = isCurrentLayer()
        layerComposer.primaryPass = false
        layerComposer.secondaryPass = currentLayer
        for (tile in mirrorTiles) {
            MapTileRenderer.drawTile(canvas, matrix, tile, layerComposer)
        }

        // draw current tiles onto screen
        var hasPartialAlpha = false
        // Tiles are drawn in reverse order, so those queued first end up on top.
        for (i in normalTiles.size - 1 downTo 0) {
            val tile = normalTiles[i]
            MapTileRenderer.drawTile(canvas, matrix, tile, layerComposer)
            // check alpha mode
            if (tile.content.alpha < 255) {
                hasPartialAlpha = true
            }
        }

        // check if re-draw is necessary for fade animation
        if (hasPartialAlpha) {
            val handler = map.handler
            val redrawTask = map.redrawTask
            handler.removeCallbacks(redrawTask)
            handler.postDelayed(redrawTask, 50L)
        }

        // decide if tiles are drawn as a zoom change
        val queuedCount = (tileQueue.items as ArrayList<TileRequest>).size
        if (queuedCount != 0) {
            val visibleCount = visibleTiles.size.toFloat()
            val total = queuedCount.toFloat()
            var fraction = 0.1f
            // fraction stays 0.1 until getZoom() reaches 23 and then grows by 0.1 per level,
            // capped at 0.75. Examples: 23 gives 0.2 and 28 gives 0.7. An empty queue keeps
            // zoomChange true.
            if (map.getZoomLevel() - 8 >= 15) {
                fraction = 0.1f + (map.getZoomLevel() - 22) * 0.1f
                if (fraction > 0.75f) {
                    fraction = 0.75f
                }
            }
            if (!(visibleCount > total * fraction) && !loadingTiles) {
                zoomChange = false
            }
        }
        hasEmptyTiles = loadingTiles

        // log information about drawing
        val category = LogCategory.MAP
        if (category.minPriority.value <= 3) {
            val logger = Logger.customLogger ?: LoggerDefault
            val tag = Logger.getTag(category, null)
            val width = viewport.width
            val height = viewport.height
            val validCount = (tileQueue.items as ArrayList<TileRequest>).count { it.content.isValid }
            val needToBeLoaded = visibleTiles.size
            logger.logD(
                tag,
                "drawMap(), size: ${width}x$height, ieSize: $queuedCount, valid: $validCount, " +
                    "needToBeLoaded: $needToBeLoaded, hasEmptyTiles: $loadingTiles, layer: $this",
                null
            )
        }
        drawTiles(canvas, normalTiles, zoomChange)

        // log slow rendering
        val end = System.currentTimeMillis()
        val duration = end - start + (if (end < start) System.currentTimeMillis() - start else 0L)
        // More than 16 ms, roughly one frame at 60 Hz, is logged as slow.
        if ((if (end < start) System.currentTimeMillis() - start + duration else duration) > 16L) {
            val slowCategory = LogCategory.MAP
            if (slowCategory.priority.level <= 3) {
                val logged = if (end < start) duration + (System.currentTimeMillis() - start) else duration
                (Logger.customLogger ?: LoggerDefault).logD(
                    Logger.getTag(slowCategory, null),
                    "drawMap(), rendering SLOW, duration: $logged", null
                )
            }
        }
    }

    /**
     * Release pending tiles and, after a zoom change, keep tiles of the
     * previous zoom as pending tiles, so they may be drawn over new tiles.
     */
    fun queueTileRedraws() {
        // Pending tiles of the last draw are always released. Since lastZoom is updated after this
        // call, new ones are collected only on the first draw after a zoom change.
        val pending = pendingTiles
        for (tile in pending) {
            tileLoader.release(tile)
        }
        pending.clear()
        if ((PrefsExpert.mapDisplayPref29.value as PrefBoolean).getValue() as Boolean && mapZoom != lastZoom) {
            val queued = tileQueue.items as ArrayList<TileRequest>
            val size = queued.size
            for (i in 0 until size) {
                val tile = queued[i]
                // Only real bitmaps become pending, but every queued tile is kept in the loader.
                val bitmap = tile.content.getImage(false)
                if (bitmap != null) {
                    if (!MapTileRenderer.isSpecialTile(bitmap)) {
                        pending.add(tile)
                    }
                }
                tileLoader.keep(tile)
            }
        }
    }

    /**
     * Draw content of pending tiles of previous zoom over new tiles.
     */
    fun drawOldTiles() {
        // An early return leaves pendingTiles in place. The next queueTileRedraws releases them.
        val queued = tileQueue.items as ArrayList<TileRequest>
        if (pendingTiles.isEmpty() || queued.size == 0) {
            return
        }

        // keep only pending tiles in the current area
        val overlapping = ArrayList<TileRequest>()
        // pendingTiles is emptied completely. Tiles in the visible area are drawn and then
        // released, the rest are released at once.
        for (i in pendingTiles.size - 1 downTo 0) {
            val tile = pendingTiles.removeAt(i)
            if (GeometryUtils.intersects(tile.geometry?.polygon, drawMapCurrentBboxStable)) {
                overlapping.add(tile)
            } else {
                tileLoader.release(tile)
            }
        }

        // draw pending tiles into new tiles
        val template = queued[0]
        val background = MapTileRenderer.createBackground(template.width, template.height, getTileOffset())
        for (i in overlapping.size - 1 downTo 0) {
            val old = overlapping.removeAt(i)
            val oldBitmap = old.content.getImage(false)
            if (oldBitmap == null) {
                val category = LogCategory.MAP
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.getTag(category, "MapLayer"),
                        "  visible invalid IR??", null
                    )
                }
                // A tile without a bitmap is kept rather than released.
                tileLoader.keep(old)
                continue
            }
            for (current in queued) {
                // quick check for draw intersection
                if (!GeometryUtils.intersects(current.geometry?.polygon, old.geometry?.polygon)) {
                    continue
                }
                val oldBounds = old.geometry ?: continue

                // position of the old tile in pixels of the current tile
                val projection = current.mapConfig?.getProjection()
                val currentBounds = current.geometry
                val points: FloatArray?
                if (projection != null && currentBounds != null) {
                    val currentCoords = currentBounds.xs
                    val origin: DoubleArray = projection.transform.transform(
                        doubleArrayOf(currentCoords[0], currentCoords[1]), null
                    )
                    val projected: DoubleArray = projection.transform.transform(oldBounds.xs, null)
                    val coords = oldBounds.xs
                    points = FloatArray(coords.size)
                    for (j in 0 until coords.size / 2) {
                        val index = j * 2
                        val scale = oldBounds.scale
                        // Points are the old tile's projected corners, measured from the current
                        // tile's first coordinate and divided by the old tile's scale.
                        points[index] = (projected[index] - origin[0]).toFloat() / scale
                        points[index + 1] = (projected[index + 1] - origin[1]).toFloat() / scale
                    }
                } else {
                    val category = LogCategory.MAP
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.getTag(category, null),
                            "prepareOldTileOverdraw($current), invalid parameters, $projection, $currentBounds",
                            null
                        )
                    }
                    points = null
                }
                if (points != null) {
                    val existing = current.content.backupImage
                    val canvas: Canvas
                    if (existing != null) {
                        canvas = Canvas(existing)
                    } else {
                        val created = Bitmap.createBitmap(current.width, current.height, Bitmap.Config.ARGB_8888)
                        val content = current.content
                        val previous = content.backupImage
                        if (previous != null && !MapTileRenderer.isSpecialTile(previous)) {
                            previous.isMutable
                        }
                        content.backupImage = created
                        canvas = Canvas(created)
                        // The background is painted only for the current layer. For other layers
                        // the area without old tiles stays transparent.
                        if (isCurrentLayer()) {
                            canvas.drawBitmap(background, 0f, 0f, Paints.BITMAP)
                        }
                    }
                    // A tile with overdraw is set fully opaque, so it never triggers the fade
                    // redraw in drawMap.
                    current.content.updateAlpha(255)
                    // setPolyToPoly accepts at most four point pairs, so sourcePoints may hold at
                    // most 8 values.
                    matrix.setPolyToPoly(
                        old.geometry!!.maxCoords, 0, points, 0,
                        old.geometry!!.maxCoords.size / 2
                    )
                    canvas.setMatrix(matrix)
                    canvas.drawBitmap(oldBitmap, 0f, 0f, Paints.BITMAP)
                }
            }
            tileLoader.release(old)
        }
    }

    /**
     * Generate tile requests for the visible area of the map.
     * @param config      map configuration
     * @param bounds      area where tiles are available, or null
     * @param drawScale   scale of the draw
     * @param tileOffset  offset used in keys and priority of requests
     * @param boundsLevel if not 0, tiles are limited by the dynamic bounding box
     */
    fun generateRequests(
        config: MapConfig, bounds: Geometry2?, drawScale: Float,
        tileOffset: Int, boundsLevel: Int
    ) {
        var clippedBounds = bounds
        try {
            var coverage: Geometry2?
            if (bounds != null) {
                if (boundsLevel != 0) {
                    if (!GeometryUtils.intersects(bounds, drawMapCurrentBboxDynamic)) {
                        val category = LogCategory.MAP
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.getTag(category, null),
                                "generateRequests(), map out of defined bounds"
                            )
                        }
                        return
                    }
                }
                if (boundsLevel != 0) {
                    val dynamicBbox = drawMapCurrentBboxDynamic
                    clippedBounds = if (GeometryUtils.overlaps(bounds, dynamicBbox)) {
                        bounds.intersection(dynamicBbox)
                    } else {
                        null
                    }
                }
                // shrink coverage by a few pixels of the tile
                val margin = 5.0 / config.xResolution
                coverage = clippedBounds?.buffer(-margin)
                // An area that vanishes after shrinking turns off the coverage test completely. In
                // that case every tile in the range is requested normally.
                if (coverage != null && coverage.isEmpty()) {
                    coverage = null
                }
                // Every call grows the dynamic box by its bounds. Later calls with a non-zero
                // boundsLevel are then tested and clipped against the union so far.
                drawMapCurrentBboxDynamic = drawMapCurrentBboxDynamic.union(bounds)
            } else {
                coverage = null
            }

            // coordinate system of the map configuration
            var system = lastCoordinateSystem
            // The cached system is reused only when its id matches the config. Otherwise a new one
            // is created.
            if (system != null) {
                if (system.id != config.crsId) {
                    system = null
                }
                if (system == null) {
                    system = CrsProviders.getFactory().create(DefaultCrs.getDefaultId(), config.crsId)
                }
            } else {
                system = CrsProviders.getFactory().create(DefaultCrs.getDefaultId(), config.crsId)
            }
            val transform = config.transform
            val contentTransform = MapTransform(viewport, system, transform)
            lastCoordinateSystem = system

            // check scale
            val scale = globalScale / config.getScale()
            // While the map is disabled, requests are made at any scale. Otherwise a scale outside
            // [minScale, maxScale] produces no tiles.
            if (!mapDisabled) {
                if (scale < minScale) {
                    val category = LogCategory.MAP
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.getTag(category, null),
                            "generateRequests(), scale $scale too low (min: $minScale), not supported, " +
                                "global: $globalScale, mapConfig: ${config.getScale()}, " +
                                "${config.xResolution}, ${config.scale}, ${config.zoomLevel}"
                        )
                    }
                    return
                }
                if (scale > maxScale) {
                    val category = LogCategory.MAP
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.getTag(category, null),
                            "generateRequests(), scale $scale too high (max: $maxScale), not supported, " +
                                "global: $globalScale, mapConfig: ${config.getScale()}, " +
                                "${config.xResolution}, ${config.scale}, ${config.zoomLevel}"
                        )
                    }
                    return
                }
            }

            // visible area in pixels of the map configuration
            val corners = drawMapCurrentBBoxGeo
            val first = corners[0]
            val lon0 = first.longitude
            val lat0 = first.latitude
            val second = corners[1]
            val lon1 = second.longitude
            val lat1 = second.latitude
            // The two geo corners are expanded into the four corners of the rectangle, as
            // interleaved lon/lat pairs.
            val points = ProjectionPair.projectAll(
                contentTransform,
                doubleArrayOf(lon0, lat0, lon1, lat0, lon1, lat1, lon0, lat1)
            )

            // offset of the drawn map from settings
            val offsetX: Float
            val offsetY: Float
            if (isCurrentLayer()) {
                if (!(MapSettings.mapOffsetEnabled.getValue() as Boolean)) {
                    offsetY = 0f
                    offsetX = 0f
                } else {
                    val density = (map.cameraController.scaleCalculator as DisplayInfo).getDensity()
                    offsetX = (MapSettings.mapOffsetX.getValue() as Number).toFloat() * density
                    // The Y offset from settings is inverted and both offsets are scaled by
                    // density. Example: a Y setting of 10 at density 2 gives -20.
                    offsetY = density * -1.0f * (MapSettings.mapOffsetY.getValue() as Number).toFloat()
                }
            } else if (!(MapSettings.overlayOffsetEnabled.getValue() as Boolean)) {
                offsetY = 0f
                offsetX = 0f
            } else {
                val density = (map.cameraController.scaleCalculator as DisplayInfo).getDensity()
                offsetX = (MapSettings.overlayOffsetX.getValue() as Number).toFloat() * density
                offsetY = density * -1.0f * (MapSettings.overlayOffsetY.getValue() as Number).toFloat()
            }

            // range of tiles
            val minX = minOf(points[0], points[2], points[4], points[6])
            val shiftX = offsetX.toDouble()
            val minY = minOf(points[1], points[3], points[5], points[7])
            val shiftY = offsetY.toDouble()
            // maxX and maxY already include the offset, so only the start indexes add it when
            // divided.
            val maxX = maxOf(points[0], points[2], points[4], points[6]) + shiftX
            val maxY = maxOf(points[1], points[3], points[5], points[7]) - shiftY
            val tileWidth = config.xResolution
            val tileHeight = config.yResolution
            // floor keeps negative positions in the right tile. For example, -10/256 gives -1,
            // where toInt() would give 0. Example: minX 300, maxX 1400, no offset and 256 px tiles
            // give tiles 1 to 5.
            val startX = floor((minX + shiftX) / tileWidth).toInt()
            val endX = floor(maxX / tileWidth).toInt()
            val startY = floor((minY - shiftY) / tileHeight).toInt()
            val endY = floor(maxY / tileHeight).toInt()
            val zoom = config.zoomLevel
            val requestTime = System.currentTimeMillis()
            var fromX: Int
            var toX: Int
            if (system.id == DefaultCrs.getWrappingCrsId()) {
                // detect range of tiles from a tile in the screen center
                val camera = map.camera
                val center = system.toProjected(camera.centerX, camera.centerY)
                toX = floor(transform.transform(center, center)[0] / tileWidth).toInt()
                val probe = TileRequest(this, "", config, toX, startY, config.zoomLevel)
                PathTransform(
                    probe, drawMapContentTransform, contentTransform,
                    (toX * tileWidth).toDouble(), (startY * tileHeight).toDouble(),
                    drawScale, offsetX, offsetY
                ).computeCoordinates()
                val tileSize = probe.geometry!!.minCoords[2] - probe.geometry!!.minCoords[0]
                if (tileSize > 0f) {
                    var left = probe.geometry!!.minCoords[0]
                    fromX = toX
                    // Example: with a 300 px tile whose left edge is at 450, the left edge goes
                    // 450 → 150 → -150, so fromX ends at toX - 2.
                    while (left > 0f) {
                        left -= tileSize
                        fromX--
                    }
                    var right = probe.geometry!!.minCoords[2]
                    while (right < viewport.width) {
                        right += tileSize
                        toX++
                    }
                    // The box-based range is kept unless the range walked from the centre tile
                    // differs by more than one tile on either side. Then the walked range is used,
                    // coverage is dropped, and a DefaultTileLayer stops limiting tiles to config
                    // bounds. That last change is stored on the config itself.
                    if (abs(startX - fromX) > 1 || abs(endX - toX) > 1) {
                        if (this is DefaultTileLayer) {
                            config.limitToBounds = false
                        }
                        coverage = null
                    } else {
                        fromX = startX
                        toX = endX
                    }
                } else {
                    val category = LogCategory.MAP
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.getTag(category, null),
                            "generateRequests(), unable to detect correct tile bound. Happens in "
                        )
                    }
                    fromX = startX
                    toX = endX
                }
            } else {
                fromX = startX
                toX = endX
            }
            // Inclusive ranges allow at most 21 tiles per axis, so 441 requests at most. Inverted
            // ranges are rejected too.
            if (toX >= fromX && endY >= startY && toX - fromX <= 20 && endY - startY <= 20) {
                generateTileRequests(
                    config, fromX, startY, toX, endY, tileWidth, tileHeight, zoom, tileOffset,
                    requestTime, contentTransform, drawScale, offsetX, offsetY, coverage, boundsLevel
                )
                return
            }
            val category = LogCategory.MAP
            if (category.priority.level > 5) {
                return
            }
            (Logger.customLogger ?: LoggerDefault).logW(
                Logger.getTag(category, null),
                "generateRequests(), invalid indexes: $fromX, $toX, $startY, $endY", null
            )
        } catch (e: Exception) {
            val category = LogCategory.MAP
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null),
                    "generateRequests($config, $bounds, $drawScale, $tileOffset, $boundsLevel)", e
                )
            }
        }
    }

    /**
     * Get map configurations of this layer within the zoom limits.
     * @param onlyVisible passed to [loadMapConfigs]
     * @return current map configurations
     */
    fun getVisibleMapConfigs(onlyVisible: Boolean): ArrayList<MapConfig> {
        val configs = loadMapConfigs(onlyVisible)
        val filteredConfigs = ArrayList<MapConfig>()
        for (config in configs) {
            val zoom = config.zoomLevel
            // With the default limits every zoom passes.
            if (minZoom <= zoom && zoom <= maxZoom) {
                filteredConfigs.add(config)
            }
        }
        return filteredConfigs
    }

    /**
     * Value used when the background for the overdraw of old tiles is created.
     */
    open fun getTileOffset(): Int {
        return 0
    }

    /**
     * Get count of actual loading tiles.
     * @return count of loading tiles
     */
    val countLoadingTiles: Int
        get() {
            // The count is taken under the lock because drawMap rebuilds the queue under the same
            // lock.
            synchronized(lock) {
                return (tileQueue.items as ArrayList<TileRequest>).count { it.content.isLoading() }
            }
        }

    /**
     * Get count of missing tiles. This method is used for information about
     * currently running process of map tiles loading.
     * @return count of missing tiles
     */
    val countMissingTiles: Int
        get() {
            synchronized(lock) {
                return (tileQueue.items as ArrayList<TileRequest>).count { !it.content.isValid }
            }
        }

    /**
     * Get current tile loader from [tileLoaderLazy] variable.
     * @return handler for tile loader.
     */
    val tileLoader: ActionItem
        get() = tileLoaderLazy.value

    /**
     * Get information about current map. This will give information about
     * actual map zoom and actual map scale.
     * @return string with info about actual map
     */
    val mapInfoText: String
        get() {
            val result = StringBuilder()
            val config = mapConfig
            if (config != null) {
                if (StringHelpers.hasText(config.name)) {
                    result.append(config.name)
                } else {
                    // Example: a config without a name at zoom 14 shows "6".
                    result.append(config.zoomLevel - 8)
                }

                // add scale
                result.append(" | ")
                // Example: mapScale 0.5 shows "50%".
                result.append((mapScale * 100.0).roundToInt())
                result.append("%")
            } else {
                result.append("---")
            }
            return result.toString()
        }

    fun isCurrentLayer(): Boolean {
        return map.getBaseLayer() == this
    }

    /**
     * Called for each generated tile request.
     * @param request generated request
     * @param firstRequest true if the request was not requested before
     */
    open fun onTileRequest(request: TileRequest, firstRequest: Boolean) {}

    /**
     * Called when tiles are drawn.
     * @param canvas canvas into which tile belongs
     * @param tiles list of drawn tiles.
     * @param zoomChange false if enough tiles are visible and no tile is loading
     */
    open fun drawTiles(canvas: Canvas, tiles: ArrayList<TileRequest>, zoomChange: Boolean) {}

    /**
     * Function for drawing additional overlay onto current layer.
     * @param canvas canvas where to be everything placed.
     */
    open fun drawOverlay(canvas: Canvas) {}

    /**
     * Function that can be used for refreshing current map.
     */
    fun refresh() {
        // set maximal tile count
        val loader = tileLoader
        val defaultZoom = getDefaultZoom()
        // With debug logging for tiles, loading uses one thread with a 1500 ms delay. Otherwise
        // the thread count is getDefaultZoom() clamped to 1..10, so 16 gives 10.
        if (LogCategories.MAP_TILES.priority == LogPriority.DEBUG) {
            loader.maxThreads = 1
            loader.delay = 1500L
        } else {
            loader.maxThreads = defaultZoom.coerceIn(1, 10)
        }

        // reload map configuration for this layer
        updateMapConfig(true)
        // request map reload
        invalidateTiles(false)
    }

    companion object {

        /**
         * Tile size value from the map settings.
         */
        @JvmStatic
        val tileSizeSetting: Float
            get() = MapSettings.mapTileSize.getFloatValue()

        /**
         * generateRequests uses these instead of the standard library versions. With no values
         * they return 0.0.
         */
        @JvmStatic
        fun maxOf(vararg values: Double): Double {
            return values.maxOrNull() ?: 0.0
        }

        @JvmStatic
        fun minOf(vararg values: Double): Double {
            return values.minOrNull() ?: 0.0
        }
    }
}
