package app.collections2

/** List helpers in the static form that callers use. */
object ListUtils {

    /** The last element, or null for a null or empty list. */
    @JvmStatic
    fun <T> lastOrNull(list: List<T>?): T? = list?.lastOrNull()

    /** The last element; throws on an empty list. */
    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()

    /** The elements in iteration order, as a new list. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()
}
