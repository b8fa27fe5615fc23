package app.locus.tiles

import app.maps.wmts.WmtsProvider
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.core.MapConfig
import org.locationtech.jts.geom.Polygon
import org.locationtech.jts.geom.Geometry
import app.ui.helpers.UiHelpers
import app.tiles3.CachedImageRequest
import app.auth2.SessionSetting

/**
 * Base implementation for maps provided by WMTS client.
 *
 * @constructor create new instance for given parameters.
 */
abstract class WmtsMapSource(
    tileSizePx: Int
) : OnlineMapProvider(tileSizePx, 8, 30, 256, "", "{z}-8", 0) {

    /**
     * Zoom 8 maps to tile matrix index 0, so zoom 10 selects index 2.
     */
    companion object {
        /**
         * Map zoom level that corresponds to the first tile matrix.
         */
        private const val ZOOM_OFFSET = 8
    }

    /**
     * Provider for current map.
     */
    @JvmField var provider: WmtsProvider? = null

    /**
     * Last prepared tile source for memory caching.
     */
    private var cachedTileSource: Polygon? = null
    private var cachedZoom: Int = -1

    /**
     * Initialize current map source provider.
     */
    abstract fun initProvider()

    /**
     * Get ID of default active layer.
     */
    abstract fun getLayerId(): String

    /**
     * Get ID of default active tile matrix set.
     */
    abstract fun getTileMatrixSetId(): String

    /**
     * Get base URL string to service.
     */
    abstract fun getBaseUrl(): String?

    /**
     * Setup map source.
     */
    init {
        // This runs before any subclass property initializers, so initProvider must not rely on
        // them.
        initProvider()
    }

    /**
     * Build configuration for particular zoom level.
     */
    @Synchronized
    final override fun buildConfig(zoom: Int): MapConfig {
        val matrix = provider?.getActiveTileMatrixSet()?.tileMatrices
        // If several matrices share a zoom level, the last one wins. A missing provider or zoom
        // throws.
        val tileMatrix = matrix?.lastOrNull { it.config.zoomLevel == zoom}
        return tileMatrix?.config ?: throw IllegalArgumentException("No valid zoom level for zoom: $zoom")
    }

    /**
     * Get tile source for requested zoom level.
     */
    final override fun decodePolicy(zoom: Int): Geometry? {

        // get value from cache if possible
        if (cachedZoom == zoom) {
            // The cache holds only one zoom. A null cached value falls through and is recomputed.
            cachedTileSource?.let { return it }
        }

        // calculate value
        return provider?.let { p ->
            cachedZoom = zoom

            // get corresponding tile matrix
            val zoomRaw = zoom - ZOOM_OFFSET
            // A zoom outside the matrix range uses the last matrix. An empty matrix list throws
            // here.
            cachedTileSource = with (p.getActiveTileMatrixSet().tileMatrices) {
                if (zoomRaw in indices) {
                    p.getCoverage2(this[zoomRaw])
                } else {
                    p.getCoverage2(last())
                }
            }

            // return generated value if exists
            cachedTileSource
        } ?: run {
            // Without a provider the cache is left untouched.
            super.decodePolicy(zoom)
        }
    }

    final override fun getZoomLevels(): IntArray {
        return provider?.let { p ->
            val zooms = ArrayList<Int>()
            with (p.getActiveTileMatrixSet().tileMatrices) {
                for (i in indices) {
                    val zoomEach = this[i].config.zoomLevel
                    // Keeps only zooms within minZoom..maxZoom, with duplicates dropped, in matrix
                    // order.
                    if (zoomEach <= maxZoom && minZoom <= zoomEach) {
                        if (!zooms.contains(zoomEach)) {
                            zooms.add(zoomEach)
                        }
                    }
                }
            }
            zooms.toIntArray()
        } ?: run {
            super.getZoomLevels()
        }
    }

    final override fun onReset() {
        // load provider
        val provider = getWmtsProvider() ?: return
        // The provider is stored only if the layer and matrix set activate. Otherwise the previous
        // provider and zoom limits stay.
        if (provider.setActiveLayer(getLayerId(), getTileMatrixSetId())) {
            this.provider = provider
        } else {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "initialize(), problem with provider: $provider", null)
            }
            return
        }

        // calculate min and max zoom levels
        with (provider.getActiveTileMatrixSet().tileMatrices) {
            // Expects a non-empty list sorted by ascending zoom. Tile size comes from the first
            // matrix.
            minZoom = this[0].config.zoomLevel
            maxZoom = this[size - 1].config.zoomLevel
            tileSize = this[0].width
        }
    }

    final override fun supportsWrapping(): Boolean = false

    override fun isRequestAllowed(connectionState: ConnectionState): Boolean {
        return provider != null
    }

    /**
     * Load WMTS provider for this type of map source.
     */
    open fun getWmtsProvider(): WmtsProvider? {
        // A null or blank URL, or a failed load, gives null with a debug log.
        return getBaseUrl()
            ?.let { url ->
                url.takeIf { !url.isBlank() }
            }
            ?.let { url ->
                val httpHeaders = primaryLoader.headers ?: HashMap()
                // The headers are copied into a new map, so the loader's own map is not passed on.
                UiHelpers.getGisSingleton()
                    .getMapOrLoad(
                        baseUrl = url,
                        param = HashMap(httpHeaders)
                    ) as WmtsProvider?
            }
            ?: run {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault)
                        .logDebug(Logger.buildTag(category, null), "getWmtsProvider(), invalid base URL")
                }
                null
            }
    }

    private var mapConfig: MapConfig? = null
    override fun createTileRequest(
        mapConfig: MapConfig,
        mapPosition: SessionSetting?,
        xRaw: Int,
        yRaw: Int,
        isTiled: Boolean
    ): CachedImageRequest? {
        // The template is rebuilt only when the config changes. The matrix is matched by name
        // here, not by zoom.
        if (this.mapConfig != mapConfig) {
            this.mapConfig = mapConfig
            val provider = this.provider
            val matrix = provider?.getActiveTileMatrixSet()?.tileMatrices
            val tileMatrix = matrix?.firstOrNull { it.config.name == mapConfig.name }

            // prepare URL template for tiles of the selected matrix
            if (tileMatrix != null) {
                val requestTemplate = provider!!.buildTileRequest("{x}", "{y}", tileMatrix.path)
                // Building the URL percent-encodes the placeholders as %7Bx%7D. They are restored
                // so the loaders can substitute tile indexes.
                val path = requestTemplate.requestBuilder
                    .build().url.toString()
                    .replace("%7Bx%7D", "{x}", false)
                    .replace("%7By%7D", "{y}", false)
                primaryLoader.url = path
                primaryLoader.urlBuilder = null
                secondaryLoader.url = path
                secondaryLoader.urlBuilder = null
            }
        }

        return super.createTileRequest(mapConfig, mapPosition, xRaw, yRaw, isTiled)
    }
}
