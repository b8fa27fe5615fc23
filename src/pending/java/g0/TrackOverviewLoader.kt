package g0

import app.common.ResourceStrings
import app.flow.BaseMainActivity
import app.toast.ToastPresenter

/**
 * Sets up the toast of a track-recording notice: the text [resText], and an action button with the
 * icon [resIcon] that runs [execute] with [activity] (no button without an icon).
 */
class TrackOverviewLoader(
    private val activity: BaseMainActivity,
    private val resText: Int,
    private val resIcon: Int?,
    private val execute: (BaseMainActivity) -> Unit,
) : (ToastPresenter) -> Unit {

    override fun invoke(toast: ToastPresenter) {
        toast.setMessage(ResourceStrings.getString(resText))
        if (resIcon != null) {
            toast.setActionIcon(resIcon)
        }
        toast.setAction { execute(activity) }
    }
}
