package maps

import app.locus.tiles.TileScale
import defaults.MapDefaults

/**
 * Definition of one online map as read from its XML description: where its tiles come from
 * ([url], [serverPart], [zoomPart], [mode]), its zoom range and tile size, how long loaded tiles
 * stay valid in the cache, and what is shown about it.
 */
class OnlineMapDef {

    /** Name of the map. */
    @JvmField
    var name: String? = null

    /** Attribution text shown with the map. */
    @JvmField
    var attribution: String? = null

    /** URL pattern of the tiles. */
    @JvmField
    var url: String? = null

    /** Server parts substituted into [url]. */
    @JvmField
    var serverPart: String? = null

    /** Zoom part substituted into [url]. */
    @JvmField
    var zoomPart: String? = null

    /** Tile addressing mode. */
    @JvmField
    var mode: String? = null

    /** Cache validity of a tile; -1 when not given. */
    @JvmField
    var cacheTimeout: Int = -1

    /** Upper limit of the cache validity; Int.MAX_VALUE when not given. */
    @JvmField
    var cacheTimeoutMax: Int = Int.MAX_VALUE

    /** Country codes the map is meant for. */
    @JvmField
    var countries: Array<String> = MapDefaults.NO_COUNTRIES

    /** Usage categories of the map. */
    @JvmField
    var usages: IntArray = MapDefaults.NO_USAGES

    /** Extra HTTP headers sent with each tile request, by name. */
    @JvmField
    val extraHeaders: HashMap<String, String> = HashMap()

    /** Tile variants for other screen densities. */
    @JvmField
    val tileScales: ArrayList<TileScale> = ArrayList()

    /** Size of a tile in pixels; 0 when not given. */
    @JvmField
    var tileSize: Int = 0

    /** Lowest zoom level. */
    @JvmField
    var zoomMin: Int = 0

    /** Highest zoom level. */
    @JvmField
    var zoomMax: Int = 0
}
