package app.collect

/**
 * Iterator of a CompactSet that holds two to four elements in an array, in insertion order.
 * A CompactSet only grows or clears, so [remove] is not supported.
 */
class ActionItem(private val array: Array<Any?>) : MutableIterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): Any? {
        if (index >= array.size) {
            throw NoSuchElementException()
        }
        return array[index++]
    }

    override fun remove() {
        throw UnsupportedOperationException("CompactSet does not remove elements")
    }
}
