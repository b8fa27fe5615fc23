package app.util

/**
 * Items kept in ascending order of their keys; an item whose key equals earlier ones goes after
 * them.
 */
class SortedHolder {

    private val keys = ArrayList<Float>()

    /** The items, the one with the smallest key first. */
    val values = ArrayList<Any?>()

    fun insertSorted(key: Float, item: Any?) {
        var low = 0
        var high = keys.size
        while (low < high) {
            val mid = (low + high) ushr 1
            if (keys[mid] <= key) low = mid + 1 else high = mid
        }
        keys.add(low, key)
        values.add(low, item)
    }
}
