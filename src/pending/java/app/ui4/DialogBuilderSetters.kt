package app.ui4

import app.common.ResourceStrings

/** Sets the title to the string [resId]. */
fun DialogBuilder.setTitle(resId: Int) {
    title = ResourceStrings.getString(resId)
}

/** Positive button with the text [resId]; [action] runs on a tap, then the dialog closes. */
fun DialogBuilder.setPositive(resId: Int, action: (() -> Unit)? = null) {
    positiveTextRes = resId
    if (action != null) setOnPositiveListener(action)
}
