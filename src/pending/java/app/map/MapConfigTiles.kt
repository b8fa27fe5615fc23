package app.map

import app.store3.RingGraph
import com.dradenia.locus.maps.core.MapConfig

// Tile geometry of a map config under the names MapHelper reads it by.

/** Width of one tile in map pixels: the config's X resolution. */
val MapConfig.tileWidth: Float
    get() = xResolution

/** Height of one tile in map pixels: the config's Y resolution. */
val MapConfig.tileHeight: Float
    get() = yResolution

/** Converter between the config's pixel plane and WGS84 locations: its transform. */
fun MapConfig.getConverter(): RingGraph = transform
