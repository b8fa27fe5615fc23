package format

/**
 * Image format of map tiles, for sources and for the tile cache. The tile cache reads its format
 * setting's position in the setting's list (Original, PNG, JPEG, WEB-P) as the position in this
 * order, so the order must not change. ORIGINAL keeps a tile's bytes as they came.
 */
enum class TileFormat {
    ORIGINAL,
    PNG,
    JPEG,
    WEBP
}
