package common

import java.io.IOException

/**
 * Throws the usual exceptions with a message; each call ends the current path.
 */
object Errors {

    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun ioFailure(message: String): Nothing = throw IOException(message)
}
