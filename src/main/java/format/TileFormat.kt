package format

/**
 * Image format of map tiles, for sources and for the tile cache. The tile cache reads its format
 * setting's stored value (Original 0, JPEG 1, PNG 2, WEB-P 3; the list shows Original, PNG, JPEG,
 * WEB-P) as the position in this order, so the order must not change. ORIGINAL keeps a tile's
 * bytes as they came.
 */
enum class TileFormat {
    ORIGINAL,
    JPEG,
    PNG,
    WEBP
}
