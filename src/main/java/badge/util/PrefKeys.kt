package badge.util

/** Keys of preferences made per item. */
object PrefKeys {

    /** The key [prefix] followed by [value]. */
    @JvmStatic
    fun create(value: Long, prefix: String): String = CommonUtils.concatLongString(value, prefix)
}
