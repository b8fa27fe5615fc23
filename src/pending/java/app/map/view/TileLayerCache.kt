package app.map.view

import app.map.layer2.TileLayer
import tiles.TileRequest
import app.map.layer2.items
import app.map.layer2.priorities

/**
 * Drops the tiles this layer holds (queued, reused from the previous draw and visible), so they
 * load again on the next draw. Unlike [TileLayer.reset], the scale and the tile loader are kept.
 */
internal fun TileLayer.clearCache() {
    synchronized(lock) {
        tileQueue.priorities.size = 0
        (tileQueue.items as ArrayList<TileRequest>).clear()
        tileLruCache.clear()
        visibleTiles.clear()
    }
}
