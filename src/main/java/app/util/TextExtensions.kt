package app.util

/**
 * The text has some character that is not white space; false for null.
 */
val CharSequence?.isNotBlankText: Boolean
    get() = app.strings.hasText(this)
