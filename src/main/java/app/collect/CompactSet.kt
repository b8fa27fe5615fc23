/*
 * Keeps a set of arbitrary values, null included, in the smallest form for its size: nothing for
 * zero elements, the element itself for one, an array for two to four, and a linked set from five
 * on. The storage field changes type as add grows the set, and contains and iterator decide how to
 * read it from size alone, so size and storage must always change together. Only clear shrinks the
 * form again, back to empty.
 */
package app.collect

import java.util.Arrays
import java.util.Collections

class CompactSet internal constructor() : AbstractMutableSet<Any?>() {
    /**
     * Also tells what storage holds: null at 0, the bare element at 1, an Array<Any?> of exactly
     * size slots at 2 to 4, and a MutableSet at 5 or more.
     */
    override var size = 0
        private set
    private var storage: Any? = null

    override fun add(element: Any?): Boolean {
        when (size) {
            0 -> {
                storage = element
                ++size
            }
            1 -> {
                if (storage == element) {
                    return false
                }
                // The second distinct element turns the bare value into a two-slot array, so
                // adding "b" to {"a"} stores [a, b].
                storage = arrayOf(storage, element)
                ++size
            }
            in 2..4 -> {
                val array = storage as Array<Any?>
                if (element !in array) {
                    // A fifth distinct element moves everything into a linked set, which keeps
                    // insertion order; the set is never turned back into an array.
                    if (size == 4) {
                        val newSet = linkedSetOf(*array)
                        newSet.add(element)
                        storage = newSet
                    } else {
                        // Arrays are kept at exactly size slots, so each add copies into an array
                        // one slot longer.
                        val newArray = Arrays.copyOf(array, size + 1)
                        newArray[newArray.size - 1] = element
                        storage = newArray
                    }
                    ++size
                    return true
                }
                return false
            }
            else -> {
                val newSet = storage as MutableSet<Any?>
                val changed = newSet.add(element)
                if (changed) {
                    ++size
                    return true
                }
                return false
            }
        }
        // Reached only from the 0 and 1 cases after they stored a new element.
        return true
    }


    override fun clear() {
        size = 0
        storage = null
    }

    override fun contains(element: Any?): Boolean {
        if (size == 0) {
            return false
        }
        if (size == 1) {
            return storage == element
        }
        return if (size < 5) {
            val array = storage as Array<Any?>
            element in array
        } else {
            val s = storage as Set<Any?>
            s.contains(element)
        }
    }

    override fun iterator(): MutableIterator<Any?> {
        val s = size
        return if (s == 0) {
            Collections.emptySet<Any?>().iterator()
        } else if (s == 1) {
            CachePolicy(storage, 0)
        } else if (s < 5) {
            val array: Array<Any?> = (storage as Array<Any?>)
            ActionItem(array)
        } else {
            val set = storage as MutableSet<Any?>
            // Wrapping makes removal through this iterator throw UnsupportedOperationException.
            Collections.unmodifiableSet(set).iterator()
        }
    }

    companion object {
        const val EMPTY_KIND: Int = 0
    }
}
