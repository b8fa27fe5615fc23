/*
 * Describes one online tile map and turns tile positions into HTTP requests and stored tiles.
 * URLs, headers, background maps and zoom limits come from two lazily built loaders: the primary
 * one for normal requests and the secondary one when direct is true. A third lazily built
 * TileDatabaseHelper serves loadTile, createLayer, mergeTiles and storeTile. buildConfig gives a
 * per-zoom Web Mercator MapConfig that is cached until the zoom changes, and createTileRequest and
 * collectTileRequests build requests from it. Per-map flags and daily download counts are written
 * through y8_2.prim under keys built from the map id.
 */
package app.locus.tiles

import app.drawing.bitmapToDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder

import app.map4.CalibrationPoint
import codec.StreamCloser
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.core.MapConfig
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.crs2.CrsUtils
import app.map.MapHelper
import app.image2.FetchResult
import badge.util.CommonUtils
import geo.projection.GeometryUtils
import org.locationtech.jts.geom.Geometry as Geometry2
import app.util4.AppUtils
import app.util5.AppHelper
import app.http.HttpHelper
import app.colors.IconBuilder
import keys.StringFormatter
import app.misc.MapTypes
import app.misc.OnlineMapExpiry
import app.misc.PurchasableMapSource
import app.auth2.SessionSetting
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import overlays.OverlaySource
import app.parse.ValueParser
import app.premium.FeatureRestriction
import app.premium.Restrictions
import app.remoteconfig.RemoteConfigKeys
import results.TileResult
import app.coordinate.ServiceHelpers
import app.fragment.FragmentUtils
import app.text.StringUtils
import app.tiles3.CachedImageRequest
import app.tiles3.MapTileRenderer
import app.tiles3.TileCacheBase
import tiles.TileRequest
import tilestore.TileClock
import app.tiles.TileDatabase2
import java.io.File

/**
 * Tile source for one online map, identified by id. Loaders and the tile store are made on first
 * use by SourceFactory, so the constructor does not touch the network or the database.
 */
public open class OnlineMapProvider public constructor(@JvmField public val id: Int) : TileCacheBase() {
    /** Same as [id]: the id of the map. */
    @JvmField public val mapId: Int = id
    @JvmField public var providerName: String = ""
    @JvmField public var variant: String = ""
    @JvmField public var tileSize: Int = 256
    @JvmField public var resolutionScale: Float = 1f
    @JvmField public var minZoom: Int = 0
    @JvmField public var maxZoom: Int = 0
    /**
     * Encoded text of the area geometry; decodePolicy reads it at most once and keeps the result
     * in policy, with policyLoaded marking that it was tried.
     */
    @JvmField public var encodedPolicy: String? = null
    @JvmField public var policyLoaded: Boolean = false
    @JvmField public var policy: Geometry2? = null
    @JvmField public var priority: Int = -1000
    /**
     * Subdomains for the tile URL; replaced as a whole by setSubdomains.
     */
    @JvmField public var subdomains: Array<String> = arrayOf(MapTypes.unspecifiedName)
    @JvmField public var zoomOffsets: IntArray = intArrayOf(0)
    /**
     * cachedZoom and cachedTileCount hold the last zoom and tile count that wrapTileIndex worked
     * out, so the same zoom is not computed again.
     */
    @JvmField public var cachedZoom: Int = 0
    @JvmField public var cachedTileCount: Int = 0
    /**
     * Last config built by buildConfig; it is reused only while the zoom level is the same.
     */
    @JvmField public var mapConfigCache: MapConfig? = null
    @JvmField public var remoteId: String = ""
    /** Text about the map (HTML), shown with its details. */
    @JvmField public var description: String = ""
    /** File name of the preview image of the map. */
    @JvmField public var previewImage: String = ""
    @JvmField public var sourceType: Int = 0
    @JvmField public var accessToken: String = ""
    /**
     * Kinds 0, 1 and 2 of SourceFactory build an OnlineMapExpiry, a PurchasableMapSource and a
     * TileDatabaseHelper, which the getters below cast back to those types.
     */
    private val primaryLoaderLazy: Lazy<Any> = lazy(SourceFactory(this, 0))
    private val secondaryLoaderLazy: Lazy<Any> = lazy(SourceFactory(this, 1))
    private val fallbackSourceLazy: Lazy<Any> = lazy(SourceFactory(this, 2))
    @JvmField public var layers: ArrayList<SessionSetting>? = null
    @JvmField public var placeholderResId: Int = 0
    @JvmField public var overlay: OverlaySource? = null
    @JvmField public val tileSourceSettings: FeatureRestriction
    @JvmField public var tileDatabase: AppHelper
    @JvmField public var enabled: Boolean = true
    @JvmField public var status: VisibilityState
    @JvmField public var attributionText: CharSequence = ""
    @JvmField public var opacity: Float
    @JvmField public var zoomLevels: IntArray? = null
    @JvmField public var usesInternalCache: Boolean = false
    @JvmField public var pendingCount: Int = 0

    init {
        // The map starts VISIBLE only when its id is in the launcher's provider id list; otherwise
        // it starts HIDDEN.
        status = if (ServiceHelpers.getPrefs().getMapLayerLauncher().providerIds.contains(id)) VisibilityState.VISIBLE else VisibilityState.HIDDEN
        tileSourceSettings = Restrictions.getFeatureOffline()
        opacity = MapHelper.getRasterScale()
        tileDatabase = AppHelper.getTileCache()
    }

    /**
     * Both loaders get the same pair of URLs, so this call creates both of them at once. maxZoom
     * goes through setMaxZoom, so subclasses that override it see the value.
     */
    public constructor(id: Int, minZoom: Int, maxZoom: Int, tileSize: Int, urlSingle: String, urlDouble: String, sourceType: Int) : this(id) {
        this.minZoom = minZoom
        this.setMaxZoom(maxZoom)
        this.tileSize = tileSize
        this.sourceType = sourceType
        getPrimaryLoader().setUrl(urlSingle, urlDouble)
        getSecondaryLoader().setUrl(urlSingle, urlDouble)
    }

    public fun getPrimaryLoader(): OnlineMapExpiry = primaryLoaderLazy.value as OnlineMapExpiry

    public fun getSecondaryLoader(): PurchasableMapSource = secondaryLoaderLazy.value as PurchasableMapSource

    public fun getFallbackSource(): TileDatabaseHelper = fallbackSourceLazy.value as TileDatabaseHelper

    /** The tile store of this map, the same as [getFallbackSource]; MapDownloadDataSource reads it. */
    public fun getMapSource(): TileDatabaseHelper = getFallbackSource()

    public val primaryLoader: OnlineMapExpiry
        @JvmName("primaryLoaderValue") get() = getPrimaryLoader()

    public val secondaryLoader: PurchasableMapSource
        @JvmName("secondaryLoaderValue") get() = getSecondaryLoader()

    public val fallbackSource: TileDatabaseHelper
        @JvmName("fallbackSourceValue") get() = getFallbackSource()

    /**
     * Synchronized, so concurrent callers never build two configs at once or read a half-set
     * mapConfigCache.
     */
    @Synchronized
    public open fun buildConfig(zoomLevel: Int): MapConfig {
        val current = mapConfigCache
        if (current == null || current.zoomLevel != zoomLevel) {
            // Throws IllegalArgumentException for zooms outside MapConfig.ZOOM_RANGE; that check
            // runs only when no cached config for this zoom exists.
            require(zoomLevel in MapConfig.ZOOM_RANGE) { "Zoom level $zoomLevel out of range [${MapConfig.ZOOM_RANGE}]" }
            // Tiles per axis at this zoom: zoom 3 gives 1 shl 3 = 8, so the grid is 8 by 8.
            val tileCount = kotlin.math.abs(1L shl zoomLevel)
            var cfg = MapConfig().apply {
                // The name is the zoom minus 8, so zoom 8 is named "0" and zoom 3 is named "-5".
                name = (zoomLevel - 8).toString()
                this.zoomLevel = zoomLevel
                xMax = tileCount
                yMax = tileCount
                xResolution = tileSize.toFloat()
                yResolution = xResolution
                // Source types 0, 1, 4, 5 and 100 use the CRS database, 2 and 3 use an explicit
                // spherical Mercator proj4 string, and any other type uses the default projection.
                when (sourceType) {
                    0, 1 -> {
                        setCoordinateSystem(CrsUtils.getCrsDatabase())
                    }
                    2, 3 -> {
                        proj4 = "+proj=merc +lon_0=0 +k=1 +x_0=0 +y_0=0 +ellps=WGS84 +datum=WGS84 +units=m +no_defs"
                    }
                    4, 5 -> {
                        setCoordinateSystem(CrsUtils.getCrsDatabase())
                    }
                    100 -> {
                        setCoordinateSystem(CrsUtils.getCrsDatabase())
                    }
                    else -> {
                        proj4 = CrsUtils.getDefaultProjection()
                    }
                }
                // The four corners of the tile grid are tied to the corners of the Web Mercator
                // square, ±20037508.34 m in x and y. Pixel y grows downward while northing grows
                // upward.
                calibrationPoints.add(CalibrationPoint(0.0, 0.0, -2.0037508343E7, 2.0037508343E7))
                calibrationPoints.add(CalibrationPoint(tileCount.toDouble(), 0.0, 2.0037508343E7, 2.0037508343E7))
                calibrationPoints.add(CalibrationPoint(0.0, tileCount.toDouble(), -2.0037508343E7, -2.0037508343E7))
                calibrationPoints.add(CalibrationPoint(tileCount.toDouble(), tileCount.toDouble(), 2.0037508343E7, -2.0037508343E7))
                confirmLoad2()
            }
            // With a resolution scale other than 1, the config is copied at that scale, but the
            // original scale value is put back on the copy.
            if (resolutionScale != 1f) {
                val scale = cfg.scale
                cfg = cfg.copyWithScale(resolutionScale)
                cfg.scale = scale
            }
            mapConfigCache = cfg
        }
        return mapConfigCache!!
    }

    // the policy is decoded only once, later calls return the cached result
    public open fun decodePolicy(zoom: Int): Geometry2? {
        if (policyLoaded) {
            return policy
        }
        // The flag is set before decoding, so an empty or failed decode is never retried and later
        // calls return null.
        policyLoaded = true
        val enc = encodedPolicy
        if (enc != null && enc.isNotEmpty()) {
            val decoded = StreamCloser.decode(enc)
            if (decoded.isNotEmpty()) {
                // The decoded bytes are read as UTF-8 WKT.
                policy = GeometryUtils.readGeometryWKT2(String(decoded, Charsets.UTF_8))
                return policy
            }
        }
        return null
    }

    /**
     * Starts from attributionText and appends the background map's attribution after ", " only if
     * it has text and is not already contained in the current text.
     */
    public fun buildAttribution(): SpannableStringBuilder {
        val sb = SpannableStringBuilder(attributionText)
        val def = getPrimaryLoader().backgroundMapDefinition
        if (def != null) {
            val s = def.buildAttribution()
            if (AppHelper.hasText(s) && !StringUtils.containsText(sb.toString(), s, false)) {
                if (sb.isNotEmpty()) sb.append(", ")
                sb.append(s)
            }
        }
        return sb
    }

    public val placeholder: Drawable
        get() = if (placeholderResId == 0) {
            // With no placeholder resource, the icon comes from OnlineManager by provider name;
            // otherwise an IconBuilder icon is built from the resource id.
            bitmapToDrawable(OnlineManager.getMapIcon(providerName), null)
        } else {
            IconBuilder().apply { iconRes = placeholderResId.takeIf { it != 0 } ?: R.drawable.var_empty }.build()
        }

    /** Icon of this map, the same as [placeholder]. */
    public fun getIcon(): Drawable = placeholder

    public open fun getMaxZoom(): Int = maxZoom

    /**
     * With an access token, the query is a remote-config prefix joined with the token; without
     * one, it is the remote-config default query.
     */
    public fun getBuildTokenQuery(): String = if (AppHelper.hasText(accessToken)) {
        FragmentUtils.concatStrings(RemoteConfigKeys.inAppUpdatesEnabled.getString(), accessToken)
    } else {
        RemoteConfigKeys.defaultQuery.getString()
    }

    /** [getBuildTokenQuery] under the name the map list's image loader calls. */
    public fun buildTokenQuery(): String = getBuildTokenQuery()

    /**
     * Returns null with a warning when the zoom is outside minZoom..maxZoom or when buildUrl
     * yields an empty string. The URL and headers come from the secondary loader when direct is
     * true, else from the primary one.
     */
    public open fun createTileRequest(config: MapConfig, layer: SessionSetting?, x: Int, y: Int, direct: Boolean): CachedImageRequest? {
        if (!isZoomAvailable(config.zoomLevel)) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger = Logger.logger ?: LoggerDefault
                val tag = Logger.buildTag(category, null)
                val message = StringBuilder("getTileRequest(")
                message.append(config)
                message.append(", ")
                message.append(layer)
                message.append(", ")
                message.append(x).append(", ").append(y).append(", ")
                logger.logWarn(tag, message.append(direct).append("), zoom not available").toString(), null)
            }
            return null
        }
        var url = if (direct) getSecondaryLoader().getUrl(x, y, config.zoomLevel) else getPrimaryLoader().getUrl(x, y, config.zoomLevel)
        if (layer != null) {
            // Any {layer} placeholder is replaced by the layer's title; with no layer it is left
            // as it is.
            url = url.replace("{layer}", layer.title, false)
        }
        val finalUrl = buildUrl(url, x, y, config.zoomLevel, direct)
        if (finalUrl.isEmpty()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger = Logger.logger ?: LoggerDefault
                val tag = Logger.buildTag(category, null)
                val message = StringBuilder("getTileRequest(")
                message.append(config)
                message.append(", ")
                message.append(layer)
                message.append(", ")
                message.append(x).append(", ").append(y).append(", ")
                logger.logWarn(tag, message.append(direct).append("), invalid Url").toString(), null)
            }
            return null
        }
        // toHttpUrl throws on text that is not a valid HTTP URL; only the empty case is handled
        // above.
        val urlBuilder = finalUrl.toHttpUrl().newBuilder()
        val builder = HttpHelper.newRequestBuilderForUrl(urlBuilder.build())
        if (direct) {
            getSecondaryLoader().applyHeaders(builder)
        } else {
            getPrimaryLoader().applyHeaders(builder)
        }
        // Every request carries a mapId header with this map's id, and the layer rides along as
        // the request callback.
        builder.addHeader("mapId", id.toString())
        val tileRequest = CachedImageRequest(builder)
        tileRequest.callback = layer
        return tileRequest
    }

    @Synchronized
    public fun collectTileRequests(config: MapConfig, requests: ArrayList<CachedImageRequest>, x: Int, y: Int, direct: Boolean) {
        val background = if (direct) getSecondaryLoader().backgroundMapDefinition else getPrimaryLoader().backgroundMapDefinition
        background?.collectTileRequests(config, requests, x, y, direct)
        val layers = layers
        if (layers != null && layers.isNotEmpty()) {
            for (layer in layers) {
                if (layer.readFlag() || direct) {
                    createTileRequest(config, layer, x, y, direct)?.let { requests.add(it) }
                }
            }
        } else {
            createTileRequest(config, null, x, y, direct)?.let { requests.add(it) }
        }
    }

    /**
     * Returns the count saved for the day of timestamp, or 0 when nothing is saved, the saved day
     * differs, or parsing throws; exceptions are logged, not rethrown. It expects the "day#count"
     * text that recordDownloaded writes.
     */
    public fun getTodayDownloaded2(timestamp: Long): Int {
        try {
            val saved = y8_2.prim.M0("", "KEY_S_ONLINE_MAP_DOWNLOADED_$id")
            if (!saved.isNullOrBlank()) {
                val split = saved.split('#')
                // Day index counts whole days since TileClock.startTime: 90,000,000 ms later is 25
                // hours, and 25 / 24 gives day 1.
                val day = ((timestamp - TileClock.startTime.value) / 1000L / 3600L).toInt() / 24
                val savedDay = ValueParser.toIntOrDefault(0, split[0])
                return if (day != savedDay) 0 else ValueParser.toIntOrDefault(0, split[1])
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), StringFormatter.wrapWith("getTodayDownloaded(", ")", timestamp), e)
            }
        }
        return 0
    }

    /**
     * Lists every zoom from minZoom to getMaxZoom inclusive, so min 3 and max 5 give [3, 4, 5].
     * When max is exactly min - 1, the array is empty and the loop is skipped.
     */
    public open fun getZoomLevels(): IntArray {
        val levels = IntArray(getMaxZoom() - minZoom + 1)
        var level = minZoom
        val max = getMaxZoom()
        if (level <= max) {
            var i = 0
            while (true) {
                levels[i++] = level
                if (level == max) break
                level++
            }
        }
        return levels
    }

    public fun hasLayers(): Boolean {
        val layers = layers
        return !(layers == null || layers.isEmpty())
    }

    public open fun onReset() {}

    /**
     * Zoom 0 is fetchable only when the secondary loader is neither purchased nor has subscription
     * store item ids; any other zoom is always fetchable.
     */
    public fun isZoomFetchable(z: Int): Boolean = z != 0 || (!getSecondaryLoader().isPurchased() && !getSecondaryLoader().hasSubsStoreItemIds())

    public open fun supportsWrapping(): Boolean = true

    public open fun isZoomAvailable(zoom: Int): Boolean {
        if (zoom < minZoom || zoom > getMaxZoom()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger = Logger.logger ?: LoggerDefault
                val tag = Logger.buildTag(category, null)
                logger.logDebug(tag, "isMapZoomAvailable($zoom), not available for $providerName - $variant", null)
            }
            return false
        }
        return true
    }

    public open fun isRequestAllowed(state: ConnectionState): Boolean = true

    public open fun isConfirmed(): Boolean = y8_2.prim.M0(false, CommonUtils.concatStringIntString("KEY_B_ONLINE_MAP_CONFIRMED_ID_", id, "v0"))

    public fun isVisible(): Boolean {
        val prefs = y8_2.prim
        val key = StringFormatter.buildKey(id, "KEY_B_ONLINE_MAP_VISIBLE_ID_")
        ServiceHelpers.getPrefs().getMapLayerLauncher()
        // Reads the visibility flag under a key built from the id; it defaults to true when
        // nothing is saved.
        return prefs.M0(true, key)
    }

    /**
     * The looked-up definition is set on both loaders even when it is null, after logging a
     * warning.
     */
    public fun setBackground2(sourceId: Int) {
        val def = OnlineManager.getMap(sourceId)
        if (def == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "setBackground(null, $def), NULL background layer for online, prov: $this", null)
            }
        }
        getPrimaryLoader().setBackgroundMapDefinition(def)
        getSecondaryLoader().setBackgroundMapDefinition(def)
    }

    public fun setSubdomains(domains: Array<String>) {
        subdomains = domains
    }

    public open fun setOpacity(opacity: Float) {
        this.opacity = opacity
    }

    public open fun setMaxZoom(maxZoom: Int) {
        this.maxZoom = maxZoom
    }

    public fun setProviderName(name: String) {
        providerName = name
    }

    // a status with ordinal 0 or 1 may not be changed anymore
    public fun setStatus(newStatus: VisibilityState) {
        // Changes only happen from a status whose ordinal is 2 or higher; otherwise the status
        // stays the same and a warning is logged.
        val ordinal = status.ordinal
        if (ordinal != 0 && ordinal != 1) {
            status = newStatus
            return
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "set status of $id from $status to $newStatus not allowed!", null)
        }
    }

    public fun recordDownloaded(count: Int, timestamp: Long) {
        // Same day index as in getTodayDownloaded2; the saved value replaces any count kept for an
        // earlier day.
        val dayNum = ((timestamp - TileClock.startTime.value) / 1000L / 3600L).toInt() / 24
        y8_2.prim.Y0("$dayNum#$count", StringFormatter.buildKey(id, "KEY_S_ONLINE_MAP_DOWNLOADED_"))
    }

    public fun markConfirmed() {
        y8_2.prim.Y0(true, CommonUtils.concatStringIntString("KEY_B_ONLINE_MAP_CONFIRMED_ID_", id, "v0"))
    }

    public fun setVisible(visible: Boolean) {
        y8_2.prim.Y0(visible, StringFormatter.buildKey(id, "KEY_B_ONLINE_MAP_VISIBLE_ID_"))
    }

    /**
     * Passes two checks to ServiceHelpers.showMessage. The first is that the primary and secondary
     * URLs agree on containing {layer}. The second, made only when {layer} is present, is that at
     * least one layer exists.
     */
    public fun validateLayers() {
        val hasPlaceholder = StringUtils.containsText(getPrimaryLoader().url, "{layer}", false)
        val hasPlaceholderAlt = StringUtils.containsText(getSecondaryLoader().url, "{layer}", false)
        ServiceHelpers.showMessage("Incorrectly defined layers for provider: $providerName", hasPlaceholder == hasPlaceholderAlt)
        if (hasPlaceholder) {
            val layers = layers
            ServiceHelpers.showMessage("No layers defined", layers != null && layers.size > 0)
        }
    }

    /**
     * The secondary loader's minZoom is Int.MAX_VALUE after clear, so the source reports not ready
     * from then on.
     */
    final override val isReady: Boolean get() = getSecondaryLoader().minZoom != Int.MAX_VALUE

    final override fun loadTile(request: TileRequest): TileResult {
        val fallback = getFallbackSource()
        val def = fallback.mapSource
        // When both a decoded area geometry and a request geometry exist and do not intersect, the
        // tile store is skipped and the not-available bitmap is returned.
        if (def.decodePolicy(request.tileSize) != null && request.geometry != null && !GeometryUtils.intersects(def.decodePolicy(request.tileSize), request.geometry!!.polygon)) {
            return TileResult().apply { image = MapTileRenderer.notAvailableBitmap }
        }
        return fallback.loadTiles(fallback.getDatabase(), request.bitmaps, request.x, request.y, request.tileSize, true)
    }

    final override fun createLayer(layer: SessionSetting, x: Int, y: Int, zoom: Int): TileResult {
        val fallback = getFallbackSource()
        return fallback.loadTiles(fallback.getDatabase(), arrayListOf<Any>(layer), x, y, zoom, false)
    }

    final override fun mergeTiles(request: TileRequest, layerTiles: ArrayList<FetchResult>, baseTiles: ArrayList<*>): FetchResult? {
        val fallback = getFallbackSource()
        return fallback.mergeTiles(fallback.getDatabase(), request, layerTiles, baseTiles, false)
    }

    final override fun storeTile(request: TileRequest, data: ByteArray): Boolean {
        val fallback = getFallbackSource()
        return fallback.saveTileLimited(fallback.getDatabase(), request, data, false)
    }

    final override fun clear() {
        // Setting minZoom to Int.MAX_VALUE is what makes isReady false; the thread limit is set to
        // 5.
        getSecondaryLoader().setMinZoom(Int.MAX_VALUE)
        getSecondaryLoader().setLimitThreads2(5)
    }

    public fun addLayer3(layer: SessionSetting) {
        // The layer gets a stored-value key made from this map's id and its own key, and the list
        // is created on the first add.
        ServiceHelpers.showMessage("addLayer(), layer cannot be empty", true)
        if (layers == null) {
            layers = ArrayList()
        }
        layer.storedValue = "KEY_B_MAP_LAYER_TYPE_m${id}_v0_l${layer.key}"
        layers?.add(layer)
    }

    public open fun buildUrl(url: String, x: Int, y: Int, zoom: Int, direct: Boolean): String = url

    public open fun getDatabasePath(): String = File(Prefs.getTempDirectory().getMapsFolder().getPath(), FragmentUtils.concatFourStrings(providerName, "_", variant, ".sqlitedb")).absolutePath

    /**
     * Not downloadable when the secondary loader's minZoom is 0 or less and there is an overlay or
     * a purchase or subscription ids; otherwise downloadable only if there are no layers.
     */
    public fun isDownloadable(): Boolean = if (getSecondaryLoader().minZoom <= 0 && (overlay != null || (getSecondaryLoader().isPurchased() || getSecondaryLoader().hasSubsStoreItemIds()))) false else !hasLayers()

    public fun setResolutionScale(scale: Float) {
        // Opacity becomes its value divided by the scale but never below 1: opacity 2 with scale 4
        // gives 0.5, which is raised to 1.
        setOpacity(kotlin.math.max(getOpacity() / scale, 1.0f))
        resolutionScale = scale
    }

    public fun buildRequest(url: String): TileDatabase2 {
        ServiceHelpers.checkState()
        return TileDatabase2(8, url, true, hasLayers())
    }

    // wraps the x index into the tile range of the zoom, the last tile count is cached
    public fun wrapTileIndex(x: Int, zoom: Int): Int = if (!supportsWrapping()) {
        x
    } else {
        var tileCount: Int
        if (zoom == cachedZoom) {
            tileCount = cachedTileCount
        } else {
            tileCount = ((1L shl zoom) / tileSize).toInt()
            cachedZoom = zoom
            cachedTileCount = tileCount
        }
        val wrapped = if (x < 0) tileCount - kotlin.math.abs(x) % tileCount else x
        wrapped % tileCount
    }

    public open fun getOpacity(): Float = opacity

    public open fun getId(): Int = id

    /**
     * Returns null when there are no layers; otherwise the background map's layers come first,
     * followed by this map's own.
     */
    public fun collectLayers(): ArrayList<SessionSetting>? = layers?.let { if (it.isEmpty()) null else {
        val result = ArrayList<SessionSetting>()
        getPrimaryLoader().backgroundMapDefinition?.collectLayers()?.let { result.addAll(it) }
        result.addAll(it)
        result
    }}

    public open fun getPreviewUrl(): String? = null
}
