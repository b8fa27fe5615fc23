/*
 * Routes the share dialog's callbacks by id. Id 0 hands a task state to the dialog, and id 1 logs
 * a task-state change and updates the loading switcher. Id 3 starts sending the model on an IO
 * coroutine, while id 2 and every other id dismiss the dialog. Ids 2 and above take an Int
 * argument and return false.
 */
package app.callback

import androidx.lifecycle.viewModelScope
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.ResourceStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import formstate.startLoading as setLoading
import app.state.LoadSuccess as TaskCompleted
import app.state.DialogState as TaskFailed
import app.state.SearchEmpty as TaskNotStarted
import app.state.RunningState as TaskRunning
import app.state.BackupOperationState as TaskState
import app.ui7.LabelSpec
import app.ui4.UiThread
import app.callback.ShareServiceDialog as ShareDialog

/**
 * Callbacks of the [ShareDialog], selected by [id].
 */
internal class ShareTaskHandler(
    val dialog: ShareDialog,
    val id: Int,
) : Function1<Any?, Any?> {

    override fun invoke(
        value: Any?,
    ): Any? {
        val dialog = this.dialog
        when (id) {
            0 -> {
                dialog.showTaskState(value as TaskState)
                return Unit
            }
            1 -> {
                val task = value as TaskState
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "onShareTaskChanged($task)"
                    )
                }
                // Not started changes nothing. Success locks the inputs, shows the success label
                // and posts DialogAction id 1 to the UI thread 4000 ms later. Failure shows the
                // task's info, running shows the working text, and both refresh the buttons.
                when (task) {
                    is TaskNotStarted -> {
                    }
                    is TaskCompleted -> {
                        dialog.lockInputs()
                        dialog.loadingSwitcher.showSuccess(
                            LabelSpec(R.string.wsl_share_info_success, arrayOf<LabelSpec>(), 0L, 252),
                        )
                        UiThread.postDelayed(4000L, DialogAction(dialog, 1))
                    }
                    is TaskFailed -> {
                        dialog.loadingSwitcher.showInfo(task.info)
                        dialog.refreshButtons()
                    }
                    is TaskRunning -> {
                        val text = ResourceStrings.getString(R.string.working)
                        dialog.loadingSwitcher.showLoadingText(text, true)
                        dialog.refreshButtons()
                    }
                }
                return Unit
            }
            2 -> {
                // The cast only checks that the argument is an Int; its value is not used.
                value as Int
                dialog.dismiss()
                return false
            }
            3 -> {
                value as Int
                val model = dialog.model
                // The loading state is set before the coroutine starts, so it changes before
                // sending begins.
                setLoading(model.loadingState)
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.send()
                }
                return false
            }
            else -> {
                value as Int
                dialog.dismiss()
                return false
            }
        }
    }
}
