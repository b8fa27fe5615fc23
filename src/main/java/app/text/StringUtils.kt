package app.text

/** Checks of texts that accept null. */
object StringUtils {

    /** Whether the text is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** Whether [text] contains [other], with case ignored when [ignoreCase]; false for null text. */
    @JvmStatic
    fun containsText(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        text != null && text.contains(other, ignoreCase)
}
