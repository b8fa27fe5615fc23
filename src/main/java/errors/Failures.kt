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
}
