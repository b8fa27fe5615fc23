package app.util5

/**
 * A text view showing [text] should be visible: the text has some character that is not white
 * space.
 */
fun isTextVisible(text: CharSequence?): Boolean = app.strings.hasText(text)
