package app.task4

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.common.ResourceStrings
import app.compass2.PressureSensorTask
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.ui4.AnalyticsParams
import app.util5.AppUtils
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R

/**
 * Shows a progress dialog while a BackgroundTask runs. setTaskInfo must be called before onCreate,
 * or the dialog dismisses itself.
 */
@java.lang.Deprecated
class TaskProgressDialog : BaseDialogFragment() {
    @JvmField var task: BackgroundTask? = null
    @JvmField var taskInfo: AppUtils? = null
    var handler: Handler? = null
    var titleView: TextView? = null
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var progressTextView: TextView? = null
    @JvmField var maxProgress: Int = 0

    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // check if we can start task
        if (!canStart()) {
            Logger.logWarning("createDialog($savedInstanceState), cannot start")
            // createDialog must still return a dialog, so an empty one is returned after dismissal
            // has been requested.
            dismissSafely()
            return Dialog(requireActivity(), theme)
        }

        val activity = requireActivity()
        // Non-null here because canStart returned true.
        val taskInfo = taskInfo!!

        // create dialog
        val db = DialogBuilder(activity,
                taskInfo is PressureSensorTask)
                .setTheme(R.style.Theme_Dradenia_App_Dialog)
                .setCustomView(View.inflate(requireActivity(), R.layout.layout_dialog_progress, null))
                .setWrapContent(false)
        val dialog = db.build()

        // resolve UI elements
        dialog.contentView!!.also {
            titleView = it.findViewById(R.id.text_view_title)
            progressBar = it.findViewById(R.id.progress_bar)
            progressTextView = it.findViewById(R.id.text_view_progress)

            // set dialog title
            if (TextUtils.isEmpty(taskInfo.titleText)) {
                titleView!!.text = ResourceStrings.getString(R.string.working)
            } else {
                titleView!!.text = taskInfo.titleText
            }
        }

        // prepare dialog
        dialog.setCanceledOnTouchOutside(taskInfo is PressureSensorTask)
        // The bar stays indeterminate. A max is set only for non-selectable tasks with a positive
        // priority; otherwise the bar keeps its default max.
        progressBar!!.isIndeterminate = true
        // set maximum progress if needed
        if (!taskInfo.isSelectable && taskInfo.priority > 0) {
            progressBar!!.max = taskInfo.priority
        }

        // allow cancel only if task requires it
        isCancelable = taskInfo is PressureSensorTask

        return dialog
    }

    /**
     * Check if we can start given task. If we do not have task linked
     * or the activity is missing or finishing, we should cancel operation.
     *
     * @return if we can start task or not
     */
    private fun canStart(): Boolean {
        try {
            // check if task is linked and activity is not finishing
            if (task == null || taskInfo == null || activity == null || activity!!.isFinishing) {
                dismissSafely()
                Logger.logError("canStart(), problem with missing task")
                return false
            }
        } catch (e: Exception) {
            Logger.logError(e, "canStart()")
            return false
        }

        // we can start
        return true
    }

    /**
     * Sets the task to execute and prepares it.
     */
    fun setTaskInfo(taskInfo: AppUtils) {
        this.taskInfo = taskInfo
        this.task = BackgroundTask(taskInfo, this)
        // Bound to the main looper, so posted work runs on the UI thread whatever thread calls
        // this.
        this.handler = Handler(Looper.getMainLooper())
    }

    /** [setTaskInfo] under the name the task starters use. */
    fun setTask(task: AppUtils) = setTaskInfo(task)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and the task fields that are not saved in the Bundle, across
        // configuration changes. After the process is recreated, task is null and onResume
        // dismisses the dialog.
        retainInstance = true

        // if can start, execute task
        if (canStart()) {
            // Runs only here. A retained instance does not repeat onCreate on rotation, so the
            // task is not started twice.
            task!!.execute()
            maxProgress = taskInfo!!.priority
        }
    }

    override fun onCancel(di: DialogInterface) {
        // Cancelling a dialog also dismisses it, so onDismiss then calls cancel(false) after this
        // cancel(true).
        super.onCancel(di)

        // cancel task
        task?.cancel(true)
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)

        // cancel task
        task?.cancel(false)

        // notify target fragment
        targetFragment?.onActivityResult(0, 0, null)
    }

    //MARK - Abstract BaseDialogFragment

    override fun getAnalyticsParams(): AnalyticsParams?
        = null

    override fun onResume() {
        super.onResume()

        // dismiss if no task is attached
        if (task == null) {
            // Covers recreation without setTaskInfo, where nothing would ever close the dialog.
            dismiss()
        }
    }
}
