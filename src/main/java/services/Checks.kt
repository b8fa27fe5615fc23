package services

/**
 * Argument checks that give the checked value back, so that a call can stand in an expression.
 */
object Checks {

    /** [value] when it is not null; otherwise a [NullPointerException]. */
    @JvmStatic
    fun <T> notNull(value: T?): T = value ?: throw NullPointerException("null reference")

    /** [value] when it is not null; otherwise a [NullPointerException] with [message]. */
    @JvmStatic
    fun <T> notNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    /** [value] when it holds text; otherwise an [IllegalArgumentException]. */
    @JvmStatic
    fun notEmpty(value: String?): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return value
    }
}
