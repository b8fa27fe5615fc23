package app

/**
 * Whether the text holds at least one character that is not white space; false for null
 * ([app.strings.hasText]).
 */
fun hasText(text: CharSequence?): Boolean = app.strings.hasText(text)
