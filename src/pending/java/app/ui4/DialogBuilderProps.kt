package app.ui4

/**
 * The action run by the positive button (then the dialog closes); the same value as
 * [DialogBuilder.getOnPositiveListener] / [DialogBuilder.setOnPositiveListener].
 */
var DialogBuilder.onPositive: Function0<*>?
    get() = onPositiveListener
    set(value) {
        setOnPositiveListener(value ?: {})
    }

/** Sets the dialog title to [text]. */
fun DialogBuilder.setTitleText(text: CharSequence) {
    title = text.toString()
}
