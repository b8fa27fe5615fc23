package app.locus.tiles

import android.graphics.Bitmap
import app.autozoom.LayerFactory
import app.colors.BitmapUtils
import app.common.ResourceStrings
import app.parse.ValueParser
import com.dradenia.gis.t4gis.R
import app.listitem.ListItemParams
import app.map.preset.MapSource
import app.map.preset.PresetMapSource
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Registry of the built-in online maps, by map id. The maps are the presets of PresetMapSource
 * (grouped by provider id) and of MapSource (grouped by selector); their map ids do not overlap.
 * Each one is created on first access of the registry. A preset that its class refuses (it throws
 * for a map id its group does not list) is logged and left out.
 */
object OnlineManager {

    @JvmField
    val instance: OnlineManager = this

    /** PresetMapSource provider id -> map ids of that provider. */
    private val presetMaps = linkedMapOf(
        1 to intArrayOf(190, 191, 192),
        2 to intArrayOf(200, 201, 202, 203),
        3 to intArrayOf(25, 29, 26, 28, 27),
        4 to intArrayOf(250, 251, 252),
        5 to intArrayOf(50, 51, 52, 53),
        6 to intArrayOf(0, 1, 2, 3, 4, 5, 6),
        9 to intArrayOf(500, 501, 502, 503, 504, 505),
        11 to intArrayOf(290, 291, 292),
        13 to intArrayOf(280, 281),
        15 to intArrayOf(110, 111),
        17 to intArrayOf(130, 131),
        18 to intArrayOf(17),
        19 to intArrayOf(100),
        21 to intArrayOf(151, 152, 153, 154, 155),
        23 to intArrayOf(14, 15),
        24 to intArrayOf(69),
        25 to intArrayOf(16),
        27 to intArrayOf(70),
        28 to intArrayOf(10, 67, 330),
    )

    /**
     * MapSource selector -> map ids. Map 65 takes the branch for selectors that MapSource does not
     * list, so any such selector (here 0) gives its configuration.
     */
    private val sourceMaps = linkedMapOf(
        4 to intArrayOf(230, 231),
        5 to intArrayOf(30, 31, 32),
        7 to intArrayOf(160, 161, 162),
        8 to intArrayOf(66),
        10 to intArrayOf(71),
        11 to intArrayOf(74, 75, 76, 941, 942, 943),
        12 to intArrayOf(220, 221, 222, 223, 224, 225),
        13 to intArrayOf(11, 12, 18),
        15 to intArrayOf(60, 676),
        18 to intArrayOf(64),
        20 to intArrayOf(40, 41),
        21 to intArrayOf(80, 81),
        0 to intArrayOf(65),
    )

    /** The registry built last (by first access or [reload]); null until then. */
    @Volatile
    private var loadedMaps: Map<Int, OnlineMapProvider>? = null

    /** All online maps by map id, in ascending id order. */
    @JvmStatic
    val maps: Map<Int, OnlineMapProvider>
        get() = loadedMaps ?: synchronized(this) { loadedMaps ?: buildMaps().also { loadedMaps = it } }

    /**
     * Creates every online map again, so that the registry reflects the current settings and
     * configuration (e.g. after the map state was reset).
     */
    @JvmStatic
    fun reload() {
        synchronized(this) {
            loadedMaps = buildMaps()
        }
    }

    private fun buildMaps(): Map<Int, OnlineMapProvider> {
        val result = sortedMapOf<Int, OnlineMapProvider>()
        for ((providerId, ids) in presetMaps) {
            for (id in ids) {
                create(id) { PresetMapSource(id, providerId) }?.let { result[id] = it }
            }
        }
        for ((selector, ids) in sourceMaps) {
            for (id in ids) {
                create(id) { MapSource(id, selector) }?.let { result[id] = it }
            }
        }
        return result
    }

    private inline fun create(id: Int, factory: () -> OnlineMapProvider): OnlineMapProvider? {
        return try {
            factory()
        } catch (e: IllegalArgumentException) {
            val category = LogCategory.MAPS
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "create($id), map not supported", e)
            }
            null
        }
    }

    @JvmStatic
    fun getInstance(): OnlineManager = this

    /** Online map of this id, or null when there is none. */
    @JvmStatic
    fun getMap(id: Int): OnlineMapProvider? = maps[id]

    /**
     * Id of the default online map: the map id that the app parameters name for the world map,
     * or map 6 (the basic map that a map content starts with) when they name none.
     */
    @JvmStatic
    fun getDefaultMapId(): Int {
        val id = ValueParser.parseInt(0, ResourceStrings.getString(R.string.param_maps_default_world_online_map))
        return if (id > 0 && getMap(id) != null) id else 6
    }

    /**
     * Gives every online map to [action], in id order. Disabled maps are never given; with
     * [visibleOnly] the maps that the user hid are left out too. What [action] returns is not used.
     */
    @JvmStatic
    fun forEachMap(action: (OnlineMapProvider) -> Any?, visibleOnly: Boolean) {
        for (map in maps.values) {
            if (map.status == VisibilityState.DISABLED) {
                continue
            }
            if (visibleOnly && !map.isVisible()) {
                continue
            }
            action(map)
        }
    }

    /** Same as [forEachMap]. */
    @JvmStatic
    fun collectOnlineMapProviders(action: Function1<OnlineMapProvider, Unit>, visibleOnly: Boolean) {
        forEachMap(action, visibleOnly)
    }

    /** List rows (tag = the map) of the maps that [forEachMap] gives. */
    @JvmStatic
    fun getMapList(visibleOnly: Boolean): ArrayList<ListItemParams> {
        val list = ArrayList<ListItemParams>()
        forEachMap({ list.add(LayerFactory.mapInfoItem(it)) }, visibleOnly)
        return list
    }

    /**
     * Icon of the provider of this name: the placeholder image of its first map that has one,
     * or null when none of its maps has a placeholder.
     */
    @JvmStatic
    fun getMapIcon(providerName: String): Bitmap? {
        for (map in maps.values) {
            if (map.providerName == providerName && map.placeholderResId != 0) {
                return BitmapUtils.loadResourceBitmap(map.placeholderResId)
            }
        }
        return null
    }
}
