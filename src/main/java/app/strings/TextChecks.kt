package app.strings

/**
 * Whether the text holds at least one character that is not white space; false for null.
 */
fun hasText(text: CharSequence?): Boolean {
    return text != null && text.isNotBlank()
}

/**
 * Same as [hasText].
 */
fun isNotBlankText(text: CharSequence?): Boolean = hasText(text)

/**
 * Same as [hasText], for the text it is called on.
 */
@JvmName("isNotBlankTextOf")
fun CharSequence?.isNotBlankText(): Boolean = hasText(this)
