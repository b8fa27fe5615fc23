package app.numbers

/** Lenient parsing of numbers read from imported files: surrounding blanks are ignored. */
object NumberParser {

    /** Whole number of [text], or [default] when there is no text or it is not a whole number. */
    @JvmStatic
    fun parseInt(default: Int, text: String?): Int = text?.trim()?.toIntOrNull() ?: default

    /** Whole number of [text], or null when there is no text or it is not a whole number. */
    @JvmStatic
    fun parseIntOrNull(text: String?): Int? = text?.trim()?.toIntOrNull()

    /** Decimal number of [text], or 0 when there is no text or it is not a number. */
    @JvmStatic
    fun parseDouble(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0
}
