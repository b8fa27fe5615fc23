package notices

import app.common.ResourceStrings
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.gis.t4gis.R

/** Short notices shown to the user as toasts. */
class Notices {

    /** Tells the user that this device cannot do the requested action. */
    fun showNotSupported() {
        val notice = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
        notice.text = ResourceStrings.getString(R.string.not_supported)
        notice.show(0L)
    }

    companion object {
        @JvmField
        val instance = Notices()
    }
}
