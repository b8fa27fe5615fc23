package app.strings

/**
 * Whether the text holds at least one character that is not white space; false for null.
 */
fun hasText(text: CharSequence?): Boolean {
    return text != null && text.isNotBlank()
}
