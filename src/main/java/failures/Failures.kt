package failures

/**
 * Ends the current operation with an error that carries [message].
 */
object Failures {

    /** Throws an [IllegalStateException] with [message]. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
