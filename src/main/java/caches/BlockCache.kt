package caches

/**
 * A cache of at most [capacity] entries that drops the least recently used entry first (used for
 * the index blocks read by TaggedDispatcher.readIndexEntry).
 */
class BlockCache(private val capacity: Int) : LinkedHashMap<Any?, Any?>(capacity + 1, 0.75f, true) {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean {
        return size > capacity
    }
}
