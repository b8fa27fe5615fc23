package parsing

/**
 * Number parsing of trimmed text with a fallback for text that is missing or not a number.
 */
object Numbers {

    /** The text as an integer, or [defaultValue]. */
    @JvmStatic
    fun toInt(defaultValue: Int, text: String?): Int = parseInt(defaultValue, text)

    /** The text as a long, or [defaultValue]. */
    @JvmStatic
    fun toLong(text: String?, defaultValue: Long): Long = text?.trim()?.toLongOrNull() ?: defaultValue

    /** The text as a double, or 0.0. */
    @JvmStatic
    fun toDouble(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0

    /** The text as a float, or 0.0f. */
    @JvmStatic
    fun toFloat(text: String?): Float = text?.trim()?.toFloatOrNull() ?: 0.0f
}
