package app.ui4

/** Sets the dialog title to [text]. */
fun DialogBuilder.setTitleText(text: CharSequence) {
    title = text.toString()
}
