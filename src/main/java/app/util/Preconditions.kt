package app.util

/**
 * Argument checks that throw when a requirement does not hold.
 */
object Preconditions {

    /** Returns [text] when it has at least one character, otherwise throws IllegalArgumentException. */
    @JvmStatic
    fun checkNotEmpty(text: String?): String = checkNotEmpty(text, "Given String is empty or null")

    /** Returns [text] when it has at least one character, otherwise throws IllegalArgumentException with [message]. */
    @JvmStatic
    fun checkNotEmpty(text: String?, message: String): String {
        if (text.isNullOrEmpty()) {
            throw IllegalArgumentException(message)
        }
        return text
    }

    /** Throws IllegalStateException with [message]. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
