package app.tiles2

import app.disk.loadLayer

/**
 * Results are produced lazily, one tile at a time as the caller iterates.
 */
internal fun TileFetchCoroutine(
    tileQuery: CloseableGroup,
    overrideZoomLevel: Int?,
    minX: Int,
    maxX: Int,
    minY: Int,
    maxY: Int,
): Sequence<Any> = sequence {
    val idx = tileQuery.source.tertiary
    for (tile in idx.walk()) {
        // Drop any tiles which don't match the provided query
        if (!tileQuery.hasDiff(tile)) continue
        if (overrideZoomLevel != null && tile.level != overrideZoomLevel) continue
        val zoomLevel = tileQuery.source.secondary.findLevelValue(tile.level)
        // A tile whose level has no value skips the bounds check and is loaded with level 24.
        if (zoomLevel != null) {
            // Remove anything which falls outside the specified bounds, with the tile size
            // scaled up from the level's bit depth to 24 bits.
            val shift = (24 - zoomLevel).takeIf { it >= 0 } ?: 0
            val scale = (1 shl shift).toLong()
            val widthScaled = tile.width * scale
            val heightScaled = tile.height * scale
            // Each bound is widened by the scaled size on both sides, so tiles that only partly
            // overlap are kept.
            if (tile.x + widthScaled < minX || tile.x - widthScaled > maxX || tile.y + heightScaled < minY || tile.y - heightScaled > maxY) continue
        }

        with (tileQuery) {
            val levelVal = source.secondary.findLevelValue(tile.level) ?: 24

            yieldAll(loadLayer(
                reader.primary, reader.extra,
                tile,
                levelVal,
                writer.primary, writer.extra,
                buffer?.primary,
                buffer?.secondary,
                callback
            ))
        }
    }
}
