package app.geocache2

/**
 * Kind of a geocache icon that a CacheCode describes: the plain icon of its rating, or a found, not
 * found or own cache (PoiIcons draws these over the plain icon). [code] is the character that
 * stands for the kind in a "gc2:" code.
 */
enum class CacheType(@JvmField val code: Char) {
    BASIC('0'),
    FOUND('1'),
    NOT_FOUND('2'),
    OWN('3'),
}
