package collections

/** A source whose values are walked once through [iterator], for example to count them. */
interface IterableSource : Iterable<Any?> {
    override fun iterator(): Iterator<*>
}
