package core

/** Whether this text holds a character that is not white space; false for null ([app.strings.hasText]). */
fun CharSequence?.hasText(): Boolean = app.strings.hasText(this)
