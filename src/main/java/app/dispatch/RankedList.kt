package app.dispatch

/**
 * Keeps at most [capacity] items, those added with the lowest scores. [items] lists them from the
 * lowest score up; among equal scores the earlier item stays ahead.
 */
class RankedList<T>(val capacity: Int) {

    private val entries = ArrayList<Pair<Double, T>>()

    /**
     * Adds [item] under [score]. When the list is full the item with the highest score is dropped,
     * which can be the new one.
     */
    fun add(score: Double, item: T) {
        var index = entries.size
        while (index > 0 && entries[index - 1].first > score) {
            index--
        }
        if (index >= capacity) {
            return
        }
        entries.add(index, score to item)
        if (entries.size > capacity) {
            entries.removeAt(entries.size - 1)
        }
    }

    val items: List<T>
        get() = entries.map { it.second }
}
