package app.view

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs [action] once, at the next global layout of [view], then stops listening.
 */
class GlobalLayoutCallback(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val action: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // A dead observer throws on removal, so the view's current one is used then.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        action.invoke()
    }
}
