package keys

/**
 * Small text builders of the online map settings: preference keys made of a prefix and a map id,
 * and log texts wrapped around a value.
 */
object StringFormatter {

    /** The preference key [prefix] followed by the map [id], e.g. "KEY_B_ONLINE_MAP_VISIBLE_ID_12". */
    @JvmStatic
    fun buildKey(id: Int, prefix: String): String = prefix + id

    /** [value] between [prefix] and [suffix], e.g. "getTodayDownloaded(1700000000000)". */
    @JvmStatic
    fun wrapWith(prefix: String, suffix: String, value: Any?): String = prefix + value + suffix
}
