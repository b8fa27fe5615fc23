package app.tiles3

import app.autozoom.PaintCache
import app.coroutine.OsmMapFile
import app.map.layer2.LocalMapLayer
import app.map.layer2.TileLayer
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.locus.settings.PrefsExpert

// Flags and preferences under the names the tile renderer reads.

/**
 * Whether the empty-tile background is drawn under missing tiles: the third flag of
 * [PaintCache.setOpacityAndMode] (WMS layers pass their "layer background" option there, the
 * overlay preview passes false).
 */
fun PaintCache.inDirt(): Boolean = enabled

/** Whether a partly loaded tile fades in over the old one: the paint cache's hidden flag. */
fun PaintCache.isAlphaAllowed(): Boolean = hidden

/** True for a layer that draws an offline vector map. */
fun TileLayer.isVector(): Boolean = this is LocalMapLayer && activeSource is OsmMapFile

/** Animated (faded) loading of map tiles (key KEY_B_MAP_TILES_ANIMATE_LOAD). */
@Suppress("UNCHECKED_CAST")
val PrefsExpert.Companion.prefMapTilesAlpha: Lazy<PrefBoolean>
    get() = mapDisplayExtraPref0 as Lazy<PrefBoolean>

/** Draw the bounds of map tiles (key KEY_B_MAP_DRAW_TILE_BOUNDS). */
@Suppress("UNCHECKED_CAST")
val PrefsExpert.Companion.prefDebugTileGrid: Lazy<PrefBoolean>
    get() = mapDisplayPref5 as Lazy<PrefBoolean>
