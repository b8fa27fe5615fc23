package listutil

/**
 * List copies.
 */
object Lists {

    /** A new mutable list with the items of [items] in their order; empty for null. */
    @JvmStatic
    fun <T> toArrayList(items: Iterable<T>?): ArrayList<T> {
        val result = ArrayList<T>()
        if (items != null) {
            for (item in items) {
                result.add(item)
            }
        }
        return result
    }
}
