package notify

import app.log.ResultInfo
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter

/**
 * Tells the user why an operation failed, with short messages at the bottom of the screen.
 */
object ErrorNotifier {

    /**
     * Warns that the file at [path] can't be used, with [reason] on a new line.
     */
    @JvmStatic
    fun showError(path: String, reason: String?) = Notifier.showProblemWithFile(path, reason)

    /**
     * Shows the text of a failed [result] and its code.
     */
    @JvmStatic
    fun showResult(result: ResultInfo) {
        val message = ToastPresenter(NotificationLevel.ALERT, ToastDuration.MEDIUM, null)
        message.text = "${result.message ?: ""} (${result.code})"
        message.show(0L)
    }
}
