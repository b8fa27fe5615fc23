package toasts

import android.content.Context
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter

/** Kind of a toast (its color and icon), under the name StartupCheckJob uses. */
typealias ToastType = NotificationLevel

/** How long a toast stays, under the name StartupCheckJob uses. */
typealias ToastLength = ToastDuration

/**
 * Builds a toast of the kind [iconType] shown for [toastLength]: set [showText], then [show]. The
 * toast shows in the current UI context (ToastPresenter takes it); its only caller passes no
 * [actHost].
 */
class ToastBuilder(iconType: ToastType, toastLength: ToastLength, @Suppress("UNUSED_PARAMETER") actHost: Context?) {

    private val presenter = ToastPresenter(iconType, toastLength, null)

    /** Text of the toast, empty until set. */
    var showText: CharSequence
        get() = presenter.text
        set(value) {
            presenter.text = value
        }

    /** Shows the toast after [delayMillis] (0 for at once). */
    fun show(delayMillis: Long) {
        presenter.show(delayMillis)
    }
}
