package app.text

/**
 * Joining of text parts.
 */
object StringJoins {

    /** [first] directly followed by [second]. */
    @JvmStatic
    fun join(first: String, second: String): String = first + second
}
