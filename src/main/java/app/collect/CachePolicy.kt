package app.collect

/**
 * Iterator of a CompactSet that holds one element. [returned] counts the elements handed out so
 * far: 0 before [next], 1 after. A CompactSet only grows or clears, so [remove] is not supported.
 */
class CachePolicy(private val element: Any?, private var returned: Int) : MutableIterator<Any?> {

    override fun hasNext(): Boolean = returned == 0

    override fun next(): Any? {
        if (returned != 0) {
            throw NoSuchElementException()
        }
        returned = 1
        return element
    }

    override fun remove() {
        throw UnsupportedOperationException("CompactSet does not remove elements")
    }
}
