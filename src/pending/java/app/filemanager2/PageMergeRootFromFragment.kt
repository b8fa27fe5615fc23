/*
 * Runs the page where the user picks an earlier data directory and chooses to copy or move it into
 * the current app data root. A view model is created in onAttach. Its flowHistory and errorState
 * flows are collected in onViewCreated, and renderLoadState draws each emitted state: an intro
 * screen, then validation and error screens, then the copy/move choice. A directory chosen
 * elsewhere comes back as an EventBus TaskResult, which onEvent checks and hands to the view model
 * on the IO dispatcher. The chosen operation ends in showTransferConfirm, which builds the
 * confirmation dialog and its action, and the EventBus registration made in onAttach is undone
 * only in onDestroy.
 */
package app.filemanager2

import actions.TransferActionListener
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.colors.ColorPalette
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.PreferenceActionHandler
import com.dradenia.locus.settings.Prefs
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.ui4.AnalyticsParams
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.event.TaskResult
import app.filebrowser.FileBrowserViewModelFactory
import app.filemanager.FileOperation
import app.filemanager.RootDirectoryMover
import analytics.FileOpType
import app.file.LocusFile
import forms.collectWithLifecycle
import forms.FormStateHolder
import app.dispatch7.MapActionFunction
import guide.ManualButtonListener
import app.views.ActivityHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import manual.ManualHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import paths.PathUtils
import app.log.ResultInfo
import spans.appendStyledText
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.contentprovider.CacheFileHelper
import strings.Strings
import app.ui7.StyledText
import app.common.AppFormatter
import app.common.ResourceStrings
import app.toast.ToastUtils
import views.setVisibleOrGone
import app.store3.RadioGroupClickListener

/**
 * Fragment serving as main page of the app data merge process.
 */
class PageMergeRootFromFragment : FileManagerFragment() {

    /**
     * Set in onAttach, so any use before the fragment is attached throws; both collected flows and
     * the directory check go through it.
     */
    lateinit var model: MergeRootViewModel

    /**
     * Holds the inflated page layout; the views of the copy/move choice are looked up from it
     * again on every LoadSuccess render.
     */
    lateinit var content: ActivityHolder
    /**
     * Valid only after onCreateView, which casts it out of content; renderLoadState draws every
     * state through it.
     */
    lateinit var loadingSwitcher: LoadingSwitcher

    override val titleResId = R.string.file_manager_app_data_transfer

    /**
     * Fixed analytics description of this page; the first argument and the two nulls are passed
     * through unchanged.
     */
    override fun getAnalyticsParams(): AnalyticsParams
        = AnalyticsParams(12, "Page merge root from", "PageMergeRootFromFragment", null, null)

    /**
     * Runs before onCreateView, so model exists by the time views are built and TaskResult events
     * can arrive.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // initiate view model
        model = ViewModelProvider.create(
            viewModelStore,
            FileBrowserViewModelFactory(this, 2),
            defaultViewModelCreationExtras
        )[MergeRootViewModel::class]

        // register to the EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * Builds the page from its layout and keeps both the holder and its loading switcher for later
     * rendering; the returned root is cast to ViewGroup.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // prepare basic content
        content = ContainerBuilder(requireContext(), MapActionFunction(10))
            .buildView(R.layout.file_manager_merge_root_from)
        loadingSwitcher = content.loadingSwitcher as LoadingSwitcher

        return content.root as ViewGroup
    }

    /**
     * While errorState holds a RunningState, a short toast tells the user work is in progress and
     * true is returned; in any other state false is returned without a toast.
     */
    override fun isCancelable(): Boolean {
        if (model.errorState.value is RunningState) {
            ToastUtils.showShortResource(R.string.working)
            return true
        }
        return false
    }

    /**
     * Both collectors are tied to viewLifecycleOwner, so they stop with the view; callback index 0
     * handles flowHistory and index 2 handles errorState. The direct renderLoadState call draws
     * the current value at once instead of waiting for the next emission.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // register to flow states
        model.flowHistory.collectWithLifecycle(viewLifecycleOwner, PageActionCallback(this, 0))
        model.errorState.collectWithLifecycle(viewLifecycleOwner, PageActionCallback(this, 2))

        // show initial state
        renderLoadState(model.flowHistory.value)
    }

    /**
     * Draws one state of flowHistory; a state of any other type, and a DialogState with a code
     * other than the two handled, leaves the screen unchanged.
     */
    fun renderLoadState(loadState: BackupOperationState) {
        when (loadState) {
            is SearchEmpty -> {
                // The intro screen for the empty state shows the illustration, the info text and
                // the app name in the path hint, with continue and cancel wired to callbacks 3 and
                // 4.
                loadingSwitcher.postIcon(
                    R.drawable.ill_page_merge_known,
                    StyledText(
                        id = R.string.file_manager_merge_from_info_01,
                        args = *emptyArray()
                    ),
                    StyledText(
                        id = R.string.file_manager_merge_from_info_path_X,
                        args = *arrayOf(
                            StyledText(RootDirectoryMover.getAppName())
                        )
                    )
                )
                loadingSwitcher.buttons.setButton(DialogInterface.BUTTON_POSITIVE, R.string.continu,
                    PageActionCallback(this, 3))
                loadingSwitcher.buttons.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel,
                    PageActionCallback(this, 4))
            }

            is RunningState -> {
                // The message from the running state is shown as loading text, with false passed
                // unchanged as the second argument.
                loadingSwitcher.showLoadingText(loadState.message, false)
            }

            is DialogState -> {
                val info = loadState.info
                // Code 12525 appends step "3A" to the activity flow and shows the info with
                // continue and cancel (callbacks 5 and 6). Code 12526 appends "3B" and shows an
                // invalid-directory warning with retry and cancel (callbacks 7 and 8).
                if (info.code == 12525) {
                    act.model.appendFlow("3A")
                    loadingSwitcher.showInfo(info)
                    loadingSwitcher.buttons.setButton(DialogInterface.BUTTON_POSITIVE, R.string.continu,
                        PageActionCallback(this, 5))
                    loadingSwitcher.buttons.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel,
                        PageActionCallback(this, 6))
                } else if (info.code == 12526) {
                    act.model.appendFlow("3B")
                    loadingSwitcher.postIcon(
                        R.drawable.ill_warning,
                        StyledText(
                            id = R.string.file_manager_invalid_selected_dir,
                            args = *emptyArray()
                        ),
                        StyledText(
                            id = R.string.file_manager_invalid_selected_dir_desc_X,
                            args = *arrayOf(
                                StyledText(RootDirectoryMover.getAppName())
                            )
                        )
                    )
                    loadingSwitcher.buttons.setButton(DialogInterface.BUTTON_POSITIVE, R.string.retry,
                        PageActionCallback(this, 7))
                    loadingSwitcher.buttons.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel,
                        PageActionCallback(this, 8))
                }
            }

            is LoadSuccess -> {
                // initialize basic variables
                val actionCopyAllowed = requireArguments().getBoolean("copyActionAllowed")
                // Both flags come from the fragment arguments; a missing key reads as false, and
                // requireArguments throws if the fragment has no arguments.
                val actionMoveAllowed = requireArguments().getBoolean("moveActionAllowed")

                // if one action is enabled, move directly to confirmation dialog without asking user
                // to select his decision
                if (actionCopyAllowed && !actionMoveAllowed) {
                    // With only copy allowed, the history is reset and the COPY confirmation opens
                    // at once; the return skips the dual-choice layout below.
                    model.flowHistory.reset()
                    showTransferConfirm(
                        file = (loadState.data as MergeFromDir).dir,
                        operation = FileOperation.COPY
                    )
                    return
                } else if (!actionCopyAllowed && actionMoveAllowed) {
                    // Example: copy false and move true opens the MOVE confirmation. If neither
                    // branch matches and both flags are false, an IllegalArgumentException is
                    // thrown rather than an empty choice drawn. With both true, control falls
                    // through to the dual layout.
                    model.flowHistory.reset()
                    showTransferConfirm(
                        file = (loadState.data as MergeFromDir).dir,
                        operation = FileOperation.MOVE
                    )
                    return
                } else if (!actionCopyAllowed || !actionMoveAllowed) {
                    // for some reason both actions are disabled !?
                    throw IllegalArgumentException("COPY and MOVE are disabled, " +
                            "so no supported action exists")
                }

                // prepare stuff for dual 'copy & move' option
                val data = loadState.data as MergeFromDir

                // init layout elements
                val buttonMove = content.findView(R.id.radio_button_move) as RadioButton
                // All six views are cast without null checks, so the layout must contain each of
                // these ids.
                val textView1Move = content.findView(R.id.text_view_move_extra) as TextView
                val textViewMove = content.findView(R.id.text_view_move_extra2) as TextView
                val buttonCopy = content.findView(R.id.radio_button_copy) as RadioButton
                val textView1Copy = content.findView(R.id.text_view_copy_extra) as TextView
                val textViewCopy = content.findView(R.id.text_view_copy_extra2) as TextView

                // get main start root directory reference and compare it with the selected directory
                val rootDirFrom = model.restartAfterClose
                // rootDirFrom supplies the free space for both checks. The alternative app name
                // and data path fill in the texts, and sameRoot decides whether the bullet
                // explanations are shown.
                val alternativeAppName = RootDirectoryMover.getAlternativeAppName()
                val rootPath = RootDirectoryMover.getAlternativeAppDataPath()
                val dirSize = data.size
                // When the alternative data path and the selected directory do not share a root,
                // both bullet lists below stay hidden.
                val sameRoot = PathUtils.isSameRoot(rootPath, data.dir.absolutePath())

                // MOVE needs only a reserve of 1 GB of free space
                val isEnoughSpaceMove = 1073741824L < rootDirFrom.getFreeSpace()
                // MOVE requires strictly more than 1073741824 bytes free, whatever dirSize is. For
                // example, 900 MB free disables the move radio and fills sb0 with the full
                // directory size plus a warning; with enough space sb0 stays empty.
                val sb0 = SpannableStringBuilder()
                if (!isEnoughSpaceMove) {
                    sb0.append(ResourceStrings.getString(R.string.required_space) + ": "
                            + AppFormatter.formatBytes(dirSize))
                    sb0.append("\n")
                    sb0.appendStyledText(ResourceStrings.getString(R.string.not_enough_disk_space),
                        color = ColorPalette.warning)
                }
                textView1Move.text = sb0
                // The line is hidden whenever sb0 stayed empty, that is, whenever move has enough
                // space.
                textView1Move.setVisibleOrGone(textView1Move.text.isNotBlank(), null)
                buttonMove.setEnabled(isEnoughSpaceMove)

                // add information for MOVE operation
                val sb2 = SpannableStringBuilder()
                // Three bullet paragraphs separated by blank lines; the first names both the
                // alternative and the current app, and the other two only the alternative.
                sb2.append("\u2022 ")
                sb2.append(ResourceStrings.getString(R.string.file_manager_move_info_01_X,
                    alternativeAppName,
                    RootDirectoryMover.getAppName()))
                sb2.append("\n\n")
                sb2.append("\u2022 ")
                sb2.append(ResourceStrings.getString(R.string.file_manager_move_info_02_X,
                    alternativeAppName))
                sb2.append("\n\n")
                sb2.append("\u2022 ")
                sb2.append(ResourceStrings.getString(R.string.file_manager_move_info_03_X,
                    alternativeAppName))
                textViewMove.text = sb2
                // The move explanation is visible only when the selected directory shares a root
                // with the alternative data path.
                textViewMove.setVisibleOrGone(sameRoot, null)

                // COPY needs free space for the whole data
                val isEnoughSpace = dirSize < rootDirFrom.getFreeSpace()
                // COPY needs more free bytes than the directory holds, strictly. A 3 GB directory
                // with 2 GB free disables the copy radio, and equal sizes also fail. Unlike move,
                // the required-size line is always shown here.
                val sb1 = SpannableStringBuilder()
                sb1.append(ResourceStrings.getString(R.string.required_space) + ": "
                        + AppFormatter.formatBytes(dirSize))
                if (!isEnoughSpace) {
                    sb1.appendStyledText(ResourceStrings.getString(R.string.not_enough_disk_space),
                        color = ColorPalette.warning)
                }
                textView1Copy.text = sb1
                buttonCopy.setEnabled(isEnoughSpace)

                // add information for COPY operation
                val sb3 = SpannableStringBuilder()
                // Same bullet layout as move, but the second bullet has no placeholder.
                sb3.append("\u2022 ")
                sb3.append(ResourceStrings.getString(R.string.file_manager_copy_info_01_X,
                    alternativeAppName,
                    RootDirectoryMover.getAppName()))
                sb3.append("\n\n")
                sb3.append("\u2022 ")
                sb3.append(ResourceStrings.getString(R.string.file_manager_copy_info_02))
                sb3.append("\n\n")
                sb3.append("\u2022 ")
                sb3.append(ResourceStrings.getString(R.string.file_manager_copy_info_03_X,
                    alternativeAppName))
                textViewCopy.text = sb3
                textViewCopy.setVisibleOrGone(sameRoot, null)

                // add listeners
                val radioListener = RadioGroupClickListener().apply {
                    // Both radio buttons join one group, and buttonMove is passed to onClick
                    // before any user input, so the group starts from the move option.
                    addButton(buttonMove)
                    addButton(buttonCopy)
                    onClick(buttonMove)
                }

                // prepare button panel
                loadingSwitcher.setContentVisible(true)
                (content.buttons as PanelButtons?)?.apply {
                    // Clears buttons left over from earlier states before the actions are set.
                    // Continue hands the directory data and the radio group to
                    // TransferActionListener, so the chosen option is read only when tapped. The
                    // ?. skips the whole panel if buttons is null.
                    hideAllButtons()
                    setButton(DialogInterface.BUTTON_POSITIVE, R.string.continu,
                        TransferActionListener(this@PageMergeRootFromFragment, data, radioListener, 4))
                    setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel,
                        PageActionCallback(this@PageMergeRootFromFragment, 1))

                    // The neutral user-guide button is added only when manual 94 is available; its
                    // listener receives 28, the manual helper and this panel.
                    val manual: ManualHelper = ServiceHelpers.getPrefs().getManuals()
                    ResourceStrings.getString(R.string.user_guide).also {
                        if (manual.isAvailable(94)) {
                            setButton(DialogInterface.BUTTON_NEUTRAL, it,
                                ManualButtonListener(28, manual, this))
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the operation code in the activity flow, builds the dialog text, and hands the
     * target file, the operation and two warning flags to PreferenceActionHandler as the positive
     * action.
     */
    fun showTransferConfirm(file: LocusFile, operation: FileOperation) {
        // proceed in flow
        act.model.appendFlow(
            when (operation) {
                FileOperation.MOVE -> FileOpType.MOVE
                FileOperation.COPY -> FileOpType.COPY
            }.code
        )

        // prepare dialog text
        val sb = SpannableStringBuilder()
        // The message is the task text with the app name and the prefixed root path, followed by
        // the long-operation note after a blank line.
        sb.append(
            ResourceStrings.getString(
                when (operation) {
                    FileOperation.MOVE -> R.string.file_manager_task_move_data_X
                    FileOperation.COPY -> R.string.file_manager_task_copy_data_X
                },
                RootDirectoryMover.getAppName(),
                Strings.withPrefix("\n\n", RootDirectoryManager.rootPath)
            )
        )
        sb.append("\n\n")
        sb.append(ResourceStrings.getString(R.string.filesystem_move_long_operation_desc))

        // flags shared with the confirmation action
        val cacheWarn = Ref.BooleanRef()
        // Both boxes start false and are set only for MOVE, each when its preference directory is
        // not blank, so COPY never carries these warnings. The boxes are handed to the handler as
        // objects, so it sees their state rather than copies.
        val exportWarn = Ref.BooleanRef()
        if (operation == FileOperation.MOVE) {
            if (!Prefs.getCacheDirectory().isBlank) {
                cacheWarn.element = true
            }
            if (!Prefs.getExportDirectory().isBlank) {
                exportWarn.element = true
            }
        }

        // confirm this operation
        DialogBuilder(requireContext(), DialogType.QUESTION, null).apply {
            // The builder is configured inside apply, and invokePositive is then called on that
            // same builder.
            message = sb
            positiveAction = PreferenceActionHandler(
                this@PageMergeRootFromFragment,
                file,
                operation,
                cacheWarn,
                exportWarn
            )
        }.invokePositive()
    }

    /**
     * Delivered on the main thread, since handling it posts UI states.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskResult) {
        // Only results for request code 21250 are handled; all other TaskResult events are ignored
        // here.
        if (event.requestCode != 21250) {
            return
        }
        // A non-OK result ends the selection. It is logged at debug level only when the category's
        // minimum priority allows it, and the page state is left unchanged.
        if (event.resultCode != Activity.RESULT_OK) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "onEvent($event), request canceled")
            }
            return
        }
        // handleDirSelection returns a pair of a status code and a payload; only status 1 is
        // treated as carrying a LocusFile.
        val resultData = CacheFileHelper.handleDirSelection(event.data, event.resultCode)

        when (resultData.first) {
            1 -> {
                val dirChecked = resultData.second as LocusFile
                // The loading state is posted first, so the validating text appears before the
                // check starts. checkMergeFromDir then runs on the IO dispatcher in
                // viewModelScope, which is not tied to this view, and its result is not awaited
                // here.
                FormStateHolder.showLoading(model.flowHistory, 0,
                    ResourceStrings.getString(R.string.file_manager_validating_data), null, null, 13
                )
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.checkMergeFromDir(dirChecked)
                }
            }

            2 -> {
                // Status 2, 3, 4 and any other value are each dispatched to flowHistory as a
                // ResultInfo carrying the same code, with only the title set in setup differing.
                FormStateHolder.dispatch(model.flowHistory,
                    ResultInfo(
                        code = resultData.first, callerTag = null,
                        setup = { it.title = "T:Received URI not valid" }
                    )
                )
            }

            3 -> {
                FormStateHolder.dispatch(model.flowHistory,
                    ResultInfo(
                        code = resultData.first, callerTag = null,
                        setup = { it.title = "T:Unable to obtain absolute path" }
                    )
                )
            }

            4 -> {
                FormStateHolder.dispatch(model.flowHistory,
                    ResultInfo(
                        code = resultData.first, callerTag = null,
                        setup = { it.title = "T:Invalid received directory" }
                    )
                )
            }

            else -> {
                FormStateHolder.dispatch(model.flowHistory,
                    ResultInfo(
                        code = resultData.first, callerTag = null,
                        setup = { it.title = "T:Unknown problem" }
                    )
                )
            }
        }
    }

    /**
     * Pairs with the registration in onAttach; until this point the fragment keeps receiving
     * TaskResult events even after its view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // de-register from the EventBus
        EventBus.getDefault().unregister(this)
    }
}
