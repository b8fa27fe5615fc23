package app.collections2

import app.coordinate.CoordinateTypeItem
import app.crs2.ProjectionRegistry

/** List helpers in the static form that callers use. */
object ListUtils {

    /** The last element, or null for a null or empty list. */
    @JvmStatic
    fun <T> lastOrNull(list: List<T>?): T? = list?.lastOrNull()

    /** The last element; throws on an empty list. */
    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()

    /** Index of the first element (0); throws on an empty list. */
    @JvmStatic
    fun firstIndex(list: List<*>): Int = list.indices.first()

    /** The elements in iteration order, as a new list. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    /** An immutable list holding only [item]. */
    @JvmStatic
    fun <T> singletonListOf(item: T): List<T> = listOf(item)

    /** Index of the last element, -1 for an empty list. */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.lastIndex

    // --- gisc: coordinate type choice ---
    /**
     * Appends one [CoordinateTypeItem] for every coordinate format registered in
     * [ProjectionRegistry], in order of the format's code; the item is named after the format.
     */
    @JvmStatic
    fun collectCoordinateTypes(items: MutableList<CoordinateTypeItem>) {
        ProjectionRegistry.projections.values.sortedBy { it.code }.mapTo(items) { format ->
            CoordinateTypeItem(format.code.toLong()).apply { name = format.name }
        }
    }
}
