package app.util

/**
 * Checks of texts.
 */
object StringUtils {

    /** The text has some character that is not white space; false for null. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = app.strings.hasText(text)

    /** The text is null, empty or only white space. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = !hasText(text)
}
