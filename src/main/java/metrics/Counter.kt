package metrics

/**
 * A mutable int count that starts at [count].
 */
class Counter(@JvmField var count: Int) {

    /** Adds one and returns the new count. */
    fun increment(): Int {
        count += 1
        return count
    }
}
