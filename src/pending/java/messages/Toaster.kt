package messages

import androidx.annotation.StringRes
import app.toast.ToastUtils

/**
 * Short messages shown to the user.
 */
object Toaster {

    /** Shows the text of the string resource as a message. */
    @JvmStatic
    fun show(@StringRes resId: Int) = ToastUtils.showResource(resId)
}
