package app.util

import android.util.LongSparseArray

/**
 * Objects by a long key, in key order: the tile layer keeps here the tiles of its previous draw
 * by their position key, so the next draw can take them out again instead of creating new ones.
 * A non-null [copyFrom] starts the cache with its entries.
 */
class AutofillRequest(copyFrom: AutofillRequest?) {

    private val entries: LongSparseArray<Any> = copyFrom?.entries?.clone() ?: LongSparseArray()

    /** The object stored under [key], or null. */
    fun get(key: Long): Any? = entries.get(key)

    /** Stores [value] under [key], replacing what was stored there. */
    fun put(value: Any, key: Long) {
        entries.put(key, value)
    }

    /** Removes the object stored under [key], if any. */
    fun remove(key: Long) {
        entries.remove(key)
    }

    /** Count of stored objects. */
    fun size(): Int = entries.size()

    /** The object at [index] in key order (0 until [size]). */
    fun valueAt(index: Int): Any = entries.valueAt(index)

    /** Removes all objects. */
    fun clear() {
        entries.clear()
    }
}
