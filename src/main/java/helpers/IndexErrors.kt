package helpers

/** Failure of an index outside a list's bounds. */
object IndexErrors {

    @JvmStatic
    fun throwIndexOutOfBounds(message: String): Nothing {
        throw IndexOutOfBoundsException(message)
    }
}
