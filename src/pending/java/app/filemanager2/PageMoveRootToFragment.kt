/*
 * Lets the user pick a new location for the root directory and start moving it there. The fragment
 * registers with EventBus in onAttach so that onEvent receives the TaskResult of the directory
 * picker. A selection with code 1 opens a question dialog that captures the chosen LocusFile;
 * other codes are dispatched as ResultInfo into the view model's messageState. onViewCreated shows
 * the intro texts, wires continue and cancel buttons and collects messageState, while
 * onBackPressed reads the same state.
 */
package app.filemanager2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.actions.CapturedAction
import app.common.ResourceStrings
import app.contentprovider.CacheFileHelper
import app.coordinate.RootDirectoryManager
import app.event.TaskResult
import app.file.LocusFile
import app.layouts.PageLayoutFactory
import app.log.ResultInfo
import app.state.RunningState
import app.toast.ToastUtils
import app.ui4.AnalyticsParams
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui7.StyledText
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import forms.collectWithLifecycle
import forms.FormStateHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Page which allows to change root directory (move to other place).
 */
class PageMoveRootToFragment : FileManagerFragment() {

    /**
     * Created in onAttach. onBackPressed, onEvent and onViewCreated all read it, so none of them
     * may run before attach.
     */
    lateinit var model: FileManagerViewModel
    /**
     * Assigned in onCreateView and first used in onViewCreated, which relies on that call order.
     */
    lateinit var loadingSwitcher: LoadingSwitcher

    override fun onBackPressed(): Boolean {
        // Only a RunningState consumes the back press with a "working" toast. Any other value,
        // null included, returns false.
        return if (model.messageState.value is RunningState) {
            ToastUtils.showShortResource(R.string.working)
            true
        } else {
            false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProvider(this) scopes the model to this fragment rather than to the activity.
        model = ViewModelProvider(this)[FileManagerViewModel::class]
        // Registration lets the @Subscribe onEvent below receive TaskResult events. onStop
        // unregisters.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val container = ContainerBuilder(requireContext(),
            PageLayoutFactory(15)
        ).buildView(0)
        loadingSwitcher = container.loadingSwitcher as LoadingSwitcher
        return container.root as ViewGroup
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskResult) {
        // Every TaskResult posted on the bus arrives here, so anything not tagged 21251 is
        // dropped.
        if (event.requestCode != 21251) {
            return
        }
        if (event.resultCode == Activity.RESULT_OK) {
            // The returned pair holds a code in first, where 1 is treated as success, and the
            // selected directory in second.
            val result = CacheFileHelper.handleDirSelection(event.data,
                event.resultCode
            )
            val errorCode = result.first
            if (errorCode == 1) {
                // Precondition: with code 1, second must be a LocusFile, or this cast throws.
                val file = result.second as LocusFile
                val msg = SpannableStringBuilder()
                // The message is the move description, filled with the current root path and the
                // chosen file's path3, then a blank line, then the long-operation notice.
                msg.append(ResourceStrings.getString(R.string.filesystem_move_custom_action_01_X, RootDirectoryManager.rootPath, file.path3))
                msg.append("\n\n")
                msg.append(ResourceStrings.getString(R.string.filesystem_move_long_operation_desc))

                DialogBuilder(requireContext(), DialogType.QUESTION, null).apply {
                    message = msg
                    // The positive action captures the chosen file, so the selection travels with
                    // the dialog instead of being stored on the fragment.
                    positiveAction = CapturedAction(23, this@PageMoveRootToFragment, file)
                }.invokePositive()
            } else {
                // Codes 2, 3 and 4 each get their own title, and any other code gets a generic
                // one. Each result has an empty message and no throwable, and is dispatched into
                // the messageState that onViewCreated collects.
                when (errorCode) {
                    2 -> {
                        FormStateHolder.dispatch(model.messageState,
                            ResultInfo(errorCode, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                                title = "T:Received URI not valid"
                                message = ""
                                throwable = null
                            }
                        )
                    }
                    3 -> {
                        FormStateHolder.dispatch(model.messageState,
                            ResultInfo(errorCode, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                                title = "T:Unable to obtain absolute path"
                                message = ""
                                throwable = null
                            }
                        )
                    }
                    4 -> {
                        FormStateHolder.dispatch(model.messageState,
                            ResultInfo(errorCode, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                                title = "T:Invalid received directory"
                                message = ""
                                throwable = null
                            }
                        )
                    }
                    else -> {
                        FormStateHolder.dispatch(model.messageState,
                            ResultInfo(errorCode, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                                title = "T:Unknown problem"
                                message = ""
                                throwable = null
                            }
                        )
                    }
                }
            }
        } else {
            // User canceled request
            val category = LogCategory.GENERAL
            // The debug line is built only when the GENERAL category's minimum priority value is 3
            // or lower.
            if (category.minPriority.value <= 3) {
                val logger: ILogger = com.dradenia.kmp.logger.Logger.logger ?: LoggerDefault
                logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "onEvent($event), request canceled")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onAttach, so no events are delivered after the fragment
        // stops.
        EventBus.getDefault().unregister(this)
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams(12, "Page move root to", "PageMoveRootToFragment", null, null)
    }

    override fun onResume() {
        super.onResume()
        act.setTitle(R.string.file_manager_move_root_to)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Texts and buttons are set here rather than in onCreateView, using the loadingSwitcher
        // stored there.
        loadingSwitcher.postIcon(
            R.drawable.ill_page_merge_known,
            StyledText(R.string.file_manager_move_root_to_info_01),
            StyledText(R.string.file_manager_move_root_to_info_02)
        )
        loadingSwitcher.buttons.apply {
            setButton(DialogInterface.BUTTON_POSITIVE, R.string.continu, MoveRootToCallbacks(this@PageMoveRootToFragment, 0))
        }
        loadingSwitcher.buttons.apply {
            setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, MoveRootToCallbacks(this@PageMoveRootToFragment, 1))
        }

        // Collection uses viewLifecycleOwner, tying it to the view. Index 2 of MoveRootToCallbacks
        // receives the states that onEvent dispatches.
        model.messageState.collectWithLifecycle(viewLifecycleOwner, MoveRootToCallbacks(this, 2))
    }
}
