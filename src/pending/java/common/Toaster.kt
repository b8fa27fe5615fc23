package common

import app.toast.ToastDuration
import app.toast.ToastUtils

/**
 * Short messages shown to the user.
 */
object Toaster {

    /** Shows [text] as a message, as long as a string resource shown by [ToastUtils.showResource]. */
    @JvmStatic
    fun show(text: CharSequence) = ToastUtils.showText(ToastUtils.INSTANCE, text, ToastDuration.MEDIUM, 4)
}
