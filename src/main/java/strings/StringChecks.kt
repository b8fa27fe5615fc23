package strings

/** Null-safe checks of texts. */
object StringChecks {

    /** True for null, an empty text or one of whitespace only. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** True for a text that is neither null nor empty. */
    @JvmStatic
    fun isValid(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** True for a text that is neither null nor empty. */
    @JvmStatic
    fun isNotEmptyString(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** True for a text with at least one character that is not whitespace. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    /** Whether [text] starts with [prefix], optionally ignoring case. */
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    /** Whether [text] ends with [suffix], optionally ignoring case. */
    @JvmStatic
    fun endsWith(text: String, suffix: String, ignoreCase: Boolean): Boolean = text.endsWith(suffix, ignoreCase)
}
