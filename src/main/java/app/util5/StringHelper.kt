package app.util5

/**
 * Checks of texts.
 */
object StringHelper {

    /**
     * The text has some character that is not white space; false for null.
     */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = app.strings.hasText(text)
}
