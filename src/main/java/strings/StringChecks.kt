package strings

/** Null-safe checks of texts. */
object StringChecks {

    /** True for a text that is neither null nor empty. */
    @JvmStatic
    fun isNotEmptyString(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** True for a text with at least one character that is not whitespace. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
