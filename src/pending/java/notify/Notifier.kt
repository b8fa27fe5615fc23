package notify

import app.common.AppContext
import app.common.ResourceStrings
import app.intent2.IntentHelper
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import notices.ErrorNotice

/**
 * Tells the user about problems with short messages at the bottom of the screen.
 */
object Notifier {

    /**
     * Warns that the file can't be used; the reason, if given, follows on a new line.
     */
    @JvmStatic
    fun showProblemWithFile(path: String, reason: String?) {
        val message = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
        var text = ResourceStrings.getString(R.string.problem_with_file_X, path)
        if (!reason.isNullOrEmpty()) {
            text += "\n" + reason
        }
        message.text = text
        message.show(0L)
    }

    /**
     * Logs the problem of the notice and shows its message and code; with an action the message
     * gets the notice's icon, which runs the action.
     */
    @JvmStatic
    fun show(notice: ErrorNotice) {
        val (text, error) = notice.details()
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, notice.tag), text, error)
        }
        val message = ToastPresenter(NotificationLevel.ALERT, ToastDuration.MEDIUM, null)
        message.text = "$text (${notice.code})"
        val action = notice.action
        if (action != null) {
            message.setActionIcon(notice.iconRes)
            message.actionListener = { _: Any? -> action() }
        }
        message.show(0L)
    }

    /**
     * Sends the problem of the notice to the support by email, from the current activity.
     */
    @JvmStatic
    fun report(notice: ErrorNotice) {
        val activity = AppContext.activity ?: return
        val (text, error) = notice.details()
        IntentHelper.sendErrorReport(activity, notice.code, text, error)
    }

    /**
     * Tells the user that something went wrong, without details.
     */
    @JvmStatic
    fun showError() {
        val message = ToastPresenter(NotificationLevel.ALERT, ToastDuration.MEDIUM, null)
        message.text = ResourceStrings.getString(R.string.unexpected_problem)
        message.show(0L)
    }

    // --- maps: show(Int) ---
    /**
     * Tells the user about a problem with the message of the given string resource.
     */
    @JvmStatic
    fun show(textRes: Int) {
        val message = ToastPresenter(NotificationLevel.ALERT, ToastDuration.MEDIUM, null)
        message.text = ResourceStrings.getString(textRes)
        message.show(0L)
    }
}
