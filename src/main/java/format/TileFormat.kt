package format

/**
 * Image format of map tiles, for sources and for the tile cache. The stored tile cache format is
 * the position in this order, so the order must not change.
 */
enum class TileFormat {
    JPEG,
    PNG,
    WEBP
}
