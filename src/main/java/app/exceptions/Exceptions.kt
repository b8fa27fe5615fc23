package app.exceptions

/**
 * Throws the exceptions that collection operations end with.
 */
object Exceptions {

    /** Throws an [UnsupportedOperationException] with [message] (e.g. reducing an empty collection). */
    @JvmStatic
    fun throwUnsupported(message: String): Nothing = throw UnsupportedOperationException(message)
}
