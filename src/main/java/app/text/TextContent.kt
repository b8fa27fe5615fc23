package app.text

/** True if the text is not null and holds at least one character (see [app.strings.hasText]). */
fun CharSequence?.hasContent(): Boolean = app.strings.hasText(this)
