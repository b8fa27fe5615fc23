package app.ui4

import app.common.ResourceStrings

/** Sets the title to the string [resId]. */
fun DialogBuilder.setTitle(resId: Int) {
    title = ResourceStrings.getString(resId)
}

/** Sets the message to the string [resId]. */
fun DialogBuilder.setMessage(resId: Int) = setMessageRes(resId)

/** Positive button with the text [resId]; [action] runs on a tap, then the dialog closes. */
fun DialogBuilder.setPositive(resId: Int, action: (() -> Unit)? = null) {
    positiveTextRes = resId
    if (action != null) setOnPositiveListener(action)
}

/** Negative button with the text [resId]. */
fun DialogBuilder.setNegative(resId: Int) {
    negativeTextRes = resId
}

/** Neutral button with the text [resId]. */
fun DialogBuilder.setNeutral(resId: Int) {
    neutralTextRes = resId
}
