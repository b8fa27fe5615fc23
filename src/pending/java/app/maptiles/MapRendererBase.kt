package app.maptiles

import app.cache.CacheHolder
import app.cache.EvictingLinkedMap
import app.cache.policy.LeastRecentlyUsed
import app.classmap.FileUtils
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.coroutine.OsmMapFile
import app.map.layer2.TileLayer
import app.map.view.MapContent
import app.map3.RotateMode
import app.mapstyle.MapThemes
import app.render.ThemeFuture
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.cancel
import map.MapLayerRenderer
import app.cache2.TileCache as OverlayCache
import map.core.Viewport
import map.db.MultiMapDatabase
import map.header.MapFileException
import map.theme.TextureCache
import map.tiles.TileOptions
import zoom.ScaleConfig
import java.io.File
import java.util.Collections

/**
 * Holds the map databases and builds the renderers lazily. rendererState goes from EMPTY to
 * WORKING, then to VALID or FAILED.
 */
abstract class MapRendererBase(
    /** Main map source. */
    protected val mapSource: OsmMapFile,
    /** Type of merging layers. */
    protected val mode: MergeMode,
    /** View drawing density. */
    protected val drawViewDensity: Float
) : FileUtils() {

    /** Multi map data store used by the renderers. */
    private val mapDataStore = MultiMapDatabase()

    /** List of map files used in this renderer. */
    val mapFiles = ArrayList<File>()

    /** General locker for state change. */
    val lock = Any()

    /** Renderer used for rendering primary features. */
    var mapRenderer: MapLayerRenderer? = null

    /** Label renderer used for rendering feature names. */
    protected var labelRenderer: TileCache? = null

    /** Current content of zoomLayer. */
    var zoomState: TileLayer? = null

    /** Render theme used by current renderers. */
    var themeFuture: ThemeFuture? = null

    /** Current state of renderers. EMPTY requires full initialization. */
    var rendererState = CacheState.EMPTY

    // initial
    init {
        // add main map source as the first one
        addMap(mapSource)

        // update scale factor for label render
        TileOptions.enabled = true
        // labelStyle lives in the companion object, so every new instance overwrites the shared
        // values. For example, scale 2 with baseSize 20 gives fillRatio 1.4 and threshold 28.
        val labelStyle = labelStyle
        labelStyle.fillRatio = MapThemes.scale * 0.7f
        labelStyle.threshold = (labelStyle.baseSize * labelStyle.fillRatio).toInt()
    }



    /**
     * Add given map to map renderer.
     * @param map map to add
     * @return <code>true</code> if successful, or <code>false</code> otherwise
     */
    fun addMap(map: OsmMapFile): Boolean {
        // because we could change main map source, we have to ensure that
        // map is not already added. At least not to never get
        // "Duplicate map database" IllegalArgumentException
        if (mapFiles.contains(map.mapFile)) {
            // A file that is already registered is reported with false, not with an exception.
            return false
        }

        // try to add map
        try {
            // cache values
            mapFiles.add(map.mapFile)
            // add to renderer
            val language = y8_2.prim.M0("", "KEY_S_MAP_${map.mapKey}_LANG_PREFERRED") as String
            val database = MapDatabaseFile(map.mapFile, language)
            val databases = mapDataStore.databases
            // Only MapFileException is caught, so this IllegalArgumentException reaches the
            // caller.
            if (!databases.contains(database)) {
                databases.add(database)
                // The store's bounding box grows to the union of all added databases.
                val bounds = mapDataStore.boundingBox
                if (bounds == null) {
                    mapDataStore.boundingBox = database.boundingBox()
                } else {
                    mapDataStore.boundingBox = bounds.extend(database.boundingBox())
                }
                // Databases are kept sorted by priority after each addition.
                Collections.sort(databases, compareBy { it.priority })
            } else {
                throw IllegalArgumentException("Duplicate map database")
            }

            // it worked
            return true

        } catch (e: MapFileException) {
            // log error
            val category = LogCategory.DEFAULT
            // Logs only when the category's minimal level allows error priority 6.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault)
                    .logError(Logger.buildTag(category, null), "addMapToRenderer($map)", e)
            }
            // display toast
            val message = ResourceStrings.getString(R.string.problem_with_map_adding)
            val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
            toast.text = message
            toast.show(0L)
            // we will not add into internal if there was a problem
            return false
        }
    }


    /**
     * Properly destroy current renderers to be recreated again.
     */
    fun clearRenderer() {
        // update state
        rendererState = CacheState.EMPTY

        // destroy basic map renderer
        mapRenderer?.source?.close()
        // Setting rendererState to EMPTY first makes the next verifyRenderer2 call rebuild
        // everything.
        mapRenderer = null

        // nothing can be on zoom layer
        zoomState = null

        // destroy labels renderer
        labelRenderer?.let { it.scope.cancel(null) }
        labelRenderer = null
    }

    /**
     * Releases this renderer for good: the renderers are destroyed (see [clearRenderer]) and the
     * map files are closed.
     */
    fun destroy() {
        clearRenderer()
        mapDataStore.close()
    }

    /**
     * Creates [ThemeFuture] instance and returns it.
     */
    protected abstract fun createThemeFuture(): ThemeFuture?

    /**
     * Verify internal renderer state and refresh it if required.
     */
    fun verifyRenderer2() {
        // Only EMPTY triggers a build. After FAILED, nothing is retried until clearRenderer resets
        // the state. WORKING is set right away, so a re-entrant call returns here.
        if (rendererState != CacheState.EMPTY) {
            return
        }
        rendererState = CacheState.WORKING

        // do info
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.getTag(category, null),
                "verifyRenderer(), rendererMode: $mode, " +
                        "baseDensity: ${ScreenMetrics.density}, " +
                        "drawViewDensity: $drawViewDensity")
        }

        // create theme future
        val renderTheme = createThemeFuture()
            ?: run {
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.getTag(category, null),
                        "verifyRenderer(), not yet ready, waiting to external refresh",
                        null
                    )
                }
                // FAILED keeps later calls from retrying until an external clearRenderer call.
                rendererState = CacheState.FAILED
                return
            }

        // wait for renderTheme
        renderTheme.get()

        // based on mode, select prober cache and overlay to be used
        var tileCache: CacheHolder? = null
        val shadowLayer = when (mode) {
            MergeMode.PRIMARY -> {
                false
            }

            // Only the secondary mode gets its own tile cache and shadow rendering. The primary
            // mode has no cache holder.
            MergeMode.UNITED -> {
                // assign new projected cache
                tileCache = CacheHolder().also {
                    it.cache = EvictingLinkedMap(100)
                    it.policy = LeastRecentlyUsed(4)
                }
                true
            }
        }

        // create overlay cache
        val zoomOverlay = OverlayCache(100).also {
            it.keys = HashSet<Any?>()
        }

        // create base map renderer
        mapRenderer = MapLayerRenderer(
            mapDatabase = mapDataStore,
            renderTheme = textureCache,
            cacheHolder = tileCache,
            mergeCache = zoomOverlay,
            enableShadow = shadowLayer
        )

        // create labels renderer
        if (mode == MergeMode.PRIMARY) {
            // Only the primary mode has a label renderer, so withLabelRenderer2 never runs the
            // block for SECONDARY.
            labelRenderer = TileCache(textureCache, zoomOverlay, labelStyle)
        }

        // store current render theme
        themeFuture = renderTheme
        // store info about pure success
        rendererState = CacheState.VALID
    }


    /**
     * Run given block as operation with label renderer.
     */
    fun withLabelRenderer2(block: (TileCache, TileLayer) -> Unit) {
        // verify renderer
        verifyRenderer2()

        // check main condition for valid tiles rendering
        if (rendererState != CacheState.VALID) {
            // there is no reason to continue in label renderer
            return
        }

        // Without zoomState the block is not run. Labels are also skipped during quick zoom below
        // scale 0.5.
        zoomState?.let { zoom ->
            if (zoom.map.mapNavigator.c && zoom.mapScale < 0.5) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "withLabelRenderer(), quick zoom too high, skip render of labels")
                }
                return
            }

            labelRenderer?.let { renderer ->
                block(renderer, zoom)
            }
        }
    }

    companion object {
        /**
         * Cache of textures, shared among all renderer instances.
         */
        val textureCache by lazy { TextureCache() }

        /** Label renderer config. */
        @JvmField
        val labelStyle = ScaleConfig()

        @JvmStatic
        fun createViewOffset(mapContent: MapContent): Viewport {
            // The pivot is the negated camera rotation, or 0 when rotation is disabled. For
            // example, rotation 30 gives -30, and a 1080 x 1920 view gives fx 540 and fy 960.
            return mapContent.mapCamera.run {
                Viewport(
                    pivot = if (rotateMode == RotateMode.DISABLED) {
                        0f
                    } else {
                        -1 * rotation
                    },
                    fx = width / 2f,
                    fy = height / 2f
                )
            }
        }
    }
}
