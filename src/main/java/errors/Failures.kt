package errors

/**
 * Makes or throws the exceptions that list and state checks end with.
 */
object Failures {

    /** The exception for reading position [index] of [items]. */
    @JvmStatic
    fun forIndex(index: Int, items: Collection<*>): IndexOutOfBoundsException =
        IndexOutOfBoundsException("Index: $index, Size: ${items.size}")

    /** Throws an [IllegalStateException] with [message]. */
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    /** Throws an [IllegalArgumentException] with [message]. */
    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    /**
     * Throws an [IllegalArgumentException] whose message is the four parts followed by the
     * character [end] (a character code, e.g. 93 for ']').
     */
    @JvmStatic
    fun illegalArgument(part1: String, part2: String, part3: String, part4: String, end: Int): Nothing =
        throw IllegalArgumentException(part1 + part2 + part3 + part4 + end.toChar())

    /** Throws a [NoWhenBranchMatchedException]: a `when` over all cases met a value it does not list. */
    @JvmStatic
    fun unexpected(): Nothing = throw NoWhenBranchMatchedException()
}
