package app.extensions

/** Whether the text holds at least one character that is not white space; false for null. */
fun CharSequence?.isFilled(): Boolean = app.strings.hasText(this)
