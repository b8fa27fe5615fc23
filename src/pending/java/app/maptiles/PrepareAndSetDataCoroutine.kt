/*
 * Works out the set of non-overlapping label items for one bounding box, zoom and viewport and
 * stores it in `renderer.keys`. The box becomes a rectangle of tile keys, and the work is skipped
 * when that rectangle, the fetcher's put count and the viewport all match the previous call.
 * Otherwise the fetcher collects items for every tile in the rectangle. Items are then accepted
 * greedily in priority order, with a coarse grid of 256-pixel cells so that only items sharing a
 * cell are tested for overlap. The scratch arrays `tiles`, `slots`, `sizes` and `spare` live on
 * the renderer, are reused between calls, and are only touched under `synchronized(renderer)`.
 */
package app.maptiles

import app.veldevan.IntArrayList
import app.reflect2.MathUtils
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlinx.coroutines.isActive
import map.core.BoundingBox
import map.core.TileRange
import map.core.Viewport
import map.core.ZoomLevel
import map.labels.TileItem
import map.tiles.TileMath
import kotlin.coroutines.coroutineContext

/** Size of a tile in pixels, used to map item bounds to grid cells. */
private const val TILE_SIZE = 256.0

/** Maximal number of grid cells in each direction. */
private const val GRID_DIM = 512

/**
 * Prepares items for the given bounding box and zoom and stores them in [TileCache.keys].
 * Items overlapping an already accepted item are dropped.
 */
internal suspend fun prepareAndSetData(
    renderer: TileCache,
    newBbox: BoundingBox, newZoom: Byte, newIndex: Viewport
) {
    // Any NaN or infinite coordinate clears the keys and returns, so the tile math never receives
    // such values.
    if (!newBbox.maxLatitude.isFinite() ||
        !newBbox.minLatitude.isFinite() ||
        !newBbox.minLongitude.isFinite() ||
        !newBbox.maxLongitude.isFinite()
    ) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault)
                .logWarning(Logger.buildTag(category, null), "prepareAndSetData: non-finite bounding box $newBbox", null)
        }
        renderer.keys = emptyList()
        return
    }

    val tileCount = renderer.codec.tileCount
    // The top-left key pairs the minimum longitude with the maximum latitude, because tile rows
    // are counted from the north.
    val minKey = ZoomLevel(
        newZoom,
        TileMath.longitudeToTileX(newBbox.minLongitude, newZoom),
        TileMath.latitudeToTileY(newBbox.maxLatitude, newZoom),
        tileCount
    )
    val maxKey = ZoomLevel(
        newZoom,
        TileMath.longitudeToTileX(newBbox.maxLongitude, newZoom),
        TileMath.latitudeToTileY(newBbox.minLatitude, newZoom),
        renderer.codec.tileCount
    )
    // The fetcher's put count acts as a change marker: a new value forces recomputation even when
    // the tile range and viewport are unchanged.
    val newCache = renderer.fetcher.putCount

    // When nothing changed, the function returns early and the keys from the previous run stay in
    // place.
    if (minKey == renderer.loader &&
        maxKey == renderer.refresher &&
        renderer.state == newCache &&
        newIndex == renderer.index
    ) {
        return
    }

    // These fields are stored before the size check, so an oversized range with unchanged inputs
    // hits the early return on the next call and its keys stay empty.
    renderer.loader = minKey
    renderer.refresher = maxKey
    renderer.state = newCache
    renderer.index = newIndex

    // Example: tiles x 10..12 and y 5..6 give 3 x 2 = 6 tiles; any product above 100 clears the
    // keys instead.
    val sizeX = (maxKey.loadKey().x - minKey.loadKey().x + 1)
    val sizeY = (maxKey.y - minKey.y + 1)
    val sizeDiff = Math.abs(sizeX * sizeY)

    if (sizeDiff > 100) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault)
                .logWarning(Logger.buildTag(category, null), "prepareAndSetData: sizeDiff too big: $sizeX x $sizeY", null)
        }
        renderer.keys = emptyList()
        return
    }

    val fetcher = renderer.fetcher
    // The nested loop adds every tile key of the rectangle, row by row, and `collectKeys` runs
    // while holding the fetcher's lock.
    val newKeys = synchronized(fetcher) {
        fetcher.collectKeys(HashSet<ZoomLevel>().also { keys ->
            val xMin = minKey.x
            val yMin = minKey.y
            val xMax = maxKey.x
            val yMax = maxKey.y

            var y = yMin
            while (y <= yMax) {
                var x = xMin
                while (x <= xMax) {
                    keys += ZoomLevel(minKey.zoom, x, y, minKey.wrap)
                    x += 1
                }
                y += 1
            }
        })
    }

    // Remove duplicates.
    val work = newKeys.toSet().toMutableList()

    // A cancelled coroutine stops here, before the sorting and overlap work begins.
    if (!coroutineContext.isActive) {
        return
    }

    val ref = synchronized(renderer) {
        if (work.isEmpty()) {
            return@synchronized emptyList<TileItem>()
        }

        // The sort is ascending by priority, and on an overlap the earlier item wins, so lower
        // priority values take precedence.
        work.sortWith(compareBy { it.priority })

        if (renderer.tiles.size < work.size) {
            renderer.tiles = arrayOfNulls<TileRange>(work.size)
        }

        run {
            val count = work.size
            var idx = 0
            while (idx < count) {
                renderer.tiles[idx] = work[idx].toRange(newIndex)
                idx += 1
            }
        }

        // These are bounds in grid cells. If every range is null they keep their sentinel values,
        // and the grid falls back to one column and one row.
        var left = Int.MAX_VALUE
        var right = Int.MIN_VALUE
        var top = Int.MAX_VALUE
        var bottom = Int.MIN_VALUE

        run {
            val tilesCount = work.size
            var idx = 0
            while (idx < tilesCount) {
                val rng = renderer.tiles[idx]
                if (rng != null) {
                    val xMin = (rng.xMin / TILE_SIZE).toInt()
                    val xMax = (rng.xMax / TILE_SIZE).toInt()
                    val yMin = (rng.yMin / TILE_SIZE).toInt()
                    val yMax = (rng.yMax / TILE_SIZE).toInt()
                    if (xMin < left) left = xMin
                    if (xMax > right) right = xMax
                    if (yMin < top) top = yMin
                    if (yMax > bottom) bottom = yMax
                }
                idx += 1
            }
        }

        // Each axis is capped at 512 cells; for example, left 3 and right 5 give 3 columns.
        // Coordinates past the cap are clamped into the last cell by `coerceIn` below.
        val gridCols = if (left <= right) (right - left + 1).coerceAtMost(GRID_DIM) else 1
        val gridRows = if (top <= bottom) (bottom - top + 1).coerceAtMost(GRID_DIM) else 1

        // Only the cells filled in the previous run, which are listed in `spare`, are emptied,
        // rather than the whole `slots` array.
        val activeCount = renderer.spare.size
        var activeIdx = 0
        while (activeIdx < activeCount) {
            val gridIdx = renderer.spare.items[activeIdx]
            renderer.slots[gridIdx]?.size = 0
            activeIdx += 1
        }
        renderer.spare.size = 0

        val gridSize = gridCols * gridRows
        if (renderer.slots.size < gridSize) {
            val grown = arrayOfNulls<IntArrayList>(gridSize)
            renderer.slots.copyInto(grown)
            renderer.slots = grown
        }

        if (renderer.sizes.size < work.size) {
            renderer.sizes = IntArray(work.size)
        }

        // `sizes[k]` records the last candidate that item k was compared with, so an item sharing
        // several cells with a candidate is tested only once. It is filled with -1 because no
        // candidate has that index.
        val idxArr = renderer.sizes
        idxArr.fill(-1, fromIndex = 0, toIndex = work.size)
        val result = ArrayList<TileItem>(work.size)

        val fullCount = work.size
        var i = 0
        outer@ while (i < fullCount) {
            val range = renderer.tiles[i]

            // An item without a range cannot be placed in the grid, so it is accepted without any
            // overlap test.
            if (range == null) {
                result += work[i]
                i += 1
                continue
            }

            val rawXMin = (range.xMin / TILE_SIZE).toInt() - left
            val xMin = rawXMin.coerceIn(0, gridCols - 1)
            val rawXMax = (range.xMax / TILE_SIZE).toInt() - left
            val xMax = rawXMax.coerceIn(0, gridCols - 1)
            val rawYMin = (range.yMin / TILE_SIZE).toInt() - top
            val yMin = rawYMin.coerceIn(0, gridRows - 1)
            val rawYMax = (range.yMax / TILE_SIZE).toInt() - top
            val yMax = rawYMax.coerceIn(0, gridRows - 1)

            var yy = yMin
            while (yy <= yMax) {
                var xx = xMin
                while (xx <= xMax) {
                    val gridIdx = yy * gridCols + xx
                    val list = renderer.slots[gridIdx]
                    if (list != null) {
                        val activeCount2 = list.size
                        var k = 0
                        while (k < activeCount2) {
                            val otherIdx = list.items[k]
                            if (idxArr[otherIdx] != i) {
                                idxArr[otherIdx] = i
                                // The first overlap rejects candidate i, and `continue@outer`
                                // skips registering it in any cell.
                                if (work[i].overlaps(work[otherIdx], newIndex)) {
                                    i += 1
                                    continue@outer
                                }
                            }
                            k += 1
                        }
                    }
                    xx += 1
                }
                yy += 1
            }

            // An accepted item's index is added to every cell it covers. A cell that goes from
            // empty to used is recorded in `spare` so that the next run clears it.
            result += work[i]
            var yy2 = yMin
            while (yy2 <= yMax) {
                var xx2 = xMin
                while (xx2 <= xMax) {
                    val gridIdx = yy2 * gridCols + xx2
                    var cell = renderer.slots[gridIdx]
                    if (cell == null) {
                        cell = IntArrayList(4)
                        renderer.slots[gridIdx] = cell
                        renderer.spare.add(gridIdx)
                    } else if (cell.size == 0) {
                        renderer.spare.add(gridIdx)
                    }
                    cell.add(i)
                    xx2 += 1
                }
                yy2 += 1
            }
            i += 1
        }

        // After reversing, the list runs from the lowest to the highest accepted precedence.
        result.reverse()
        result
    }

    // If the coroutine was cancelled during the computation, the keys are left unchanged.
    val keysResult = if (coroutineContext.isActive) ref else null
    if (keysResult != null) {
        renderer.keys = keysResult
    }
}
