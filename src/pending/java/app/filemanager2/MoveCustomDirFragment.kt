/*
 * Lists the app's directory preferences and lets the user move one of them to a newly picked root.
 * onAttach creates the view model and registers on EventBus, onCreateView builds the container and
 * its loading switcher, and onViewCreated fills the list and then watches progressState and
 * errorState. A TaskResult whose request code maps to a directory preference is resolved through
 * CacheFileHelper. A successful pick leads to a confirmation dialog whose actions are
 * DirectoryMoveListener instances, and a failure is dispatched as a ResultInfo into errorState.
 * Registration happens in onAttach and unregistration in onStop.
 */
package app.filemanager2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.values.PrefSetDirectory
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import app.event.TaskResult
import app.file.LocusFile
import app.views.ActivityHolder
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.logging4.LogCategories as AppLogCategories
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.contentprovider.CacheFileHelper
import app.state.RunningState
import app.state.SearchEmpty
import app.common.ResourceStrings as ResourceUtils
import app.log.ResultInfo
import forms.collectWithLifecycle
import app.dirs.RootDir
import styles.TextColor
import spans.appendStyledText
import app.toast.ToastUtils
import app.ui4.AnalyticsParams
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.kml2.toCharSequenceDefault
import forms.FormStateHolder
import java.io.File
import java.util.ArrayList

/**
 * Fragment that list of all possible directory selections and user is
 * able to change any of them.
 *
 */
class MoveCustomDirFragment : FileManagerFragment() {

    /**
     * Assigned in onAttach; isCancelable, onViewCreated and onEvent all read it, so they must not
     * run before the fragment is attached.
     */
    lateinit var model: MoveDirectoryViewModel

    /**
     * Built in onCreateView; loadDirectoryList casts its content view to RecyclerView, so the
     * container must supply one.
     */
    lateinit var content: ActivityHolder
    /**
     * Taken from content with a non-null assertion, so onCreateView throws if the container builds
     * no loading switcher.
     */
    lateinit var loadingSwitcher: LoadingSwitcher

    /**
     * Shows [state] in [loadingSwitcher], as [handleState] does.
     */
    fun applyState(loadingSwitcher: LoadingSwitcher, state: app.state.BackupOperationState, isMoveAction: Boolean) {
        handleState(loadingSwitcher, state, isMoveAction)
    }

    // ***************************************
    // + LIFECYCLE METHODS
    // ***************************************

    /**
     * Reset progress state or, if some work is still running, notify user about it.
     */
    override fun isCancelable(): Boolean {
        // reset progress state if it is not empty
        if (model.progressState.value !is SearchEmpty) {
            // The reset alone ends the call with true; the error state is not looked at in that
            // same call.
            model.progressState.reset()
            return true
        }
        // check work state
        if (model.errorState.value is RunningState) {
            // show toast that app is still working
            ToastUtils.showShortResource(R.string.working)
            // Both handled branches return true; false comes back only when progress is empty and
            // no work is running.
            return true
        }
        return false
    }

    /**
     * Show preconfirm move dialog.
     */
    fun confirmDirMove(directory: PrefSetDirectory, newRoot: LocusFile) {
        // Each category is checked on its own, so the call is logged once under every category
        // whose level allows debug output.
        val fileManagerCategory = AppLogCategories.FILE_MANAGER
        // debug level
        if (fileManagerCategory.level.priority <= 3) {
            (Logger.instance ?: LoggerDefault)
                .d(Logger.createTag(fileManagerCategory, null), "confirmDirMove($directory, $newRoot)", null)
        }
        val storageCategory = LogCategory.STORAGE
        // debug level
        if (storageCategory.level.priority <= 3) {
            (Logger.instance ?: LoggerDefault).d(
                Logger.createTag(storageCategory, null),
                "confirmDirChange($directory, $newRoot), new: ${newRoot.path}, old: ${directory.directory2.path}",
                null
            )
        }

        // check that new path is not subpath of old directory!
        if (newRoot.path.startsWith(directory.file.path)) {
            // Example: old "/sdcard/app/maps" and new "/sdcard/app/maps/sub" share the prefix, so
            // only an info dialog appears and no move is offered.
            DialogBuilder(requireContext(), DialogType.INFO, null)
                .apply {
                    setMessageRes(R.string.filesystem_move_inner_directory_detected)
                }
                .invokePositive()
            return
        }

        // prepare message and build dialog
        DialogBuilder(requireContext(), DialogType.QUESTION, null).apply {
            // prepare message
            message = SpannableStringBuilder().apply {
                // The first string is formatted with the current path and then the new path; a
                // blank line separates it from the long-operation note.
                append(
                    ResourceUtils.getString(
                        R.string.filesystem_move_custom_action_01_X,
                        directory.directory2.path,
                        newRoot.path
                    )
                )
                append("\n\n")
                append(ResourceUtils.getString(R.string.filesystem_move_long_operation_desc))
            }
            // Both listeners get the same directory and target and differ only in kind, 0 for the
            // positive action and 1 for the extra action; DirectoryMoveListener decides what each
            // kind does.
            positiveAction = DirectoryMoveListener(
                picker = this@MoveCustomDirFragment,
                directory = directory,
                target = newRoot,
                kind = 0
            )
            subtitle = ResourceUtils.getString(R.string.file_manager_only_change)
            extraAction = DirectoryMoveListener(
                picker = this@MoveCustomDirFragment,
                directory = directory,
                target = newRoot,
                kind = 1
            )
        }.invokePositive()
    }

    /**
     * Load list of user choices regarding directory move.
     */
    fun loadDirectoryList() {
        // Rows keep a fixed order: base, temp, log, cache, geocaching (only while the boolean
        // resource is true, which is its default), then export.
        val newItems = ArrayList<ListItemParams>().apply {
            addDirectoryItem(this, Prefs.baseDirectory)
            addDirectoryItem(this, Prefs.tempDirectory)
            addDirectoryItem(this, Prefs.logDirectory)
            addDirectoryItem(this, Prefs.cacheDirectory)
            if (ResourceUtils.getBoolean(R.bool.param_allow_geocaching, true)) {
                addDirectoryItem(this, Prefs.geocachingDirectory.value)
            }
            addDirectoryItem(this, Prefs.exportDirectory)
        }

        // A new builder configures the same RecyclerView on each call, with this fragment as the
        // selection listener.
        RecyclerViewBuilder(requireContext()) {
            items = newItems
            onItemSelect = this@MoveCustomDirFragment
        }.configureRecyclerView(content.content as RecyclerView)
        // Content is shown unconditionally here; the errorState collector in onViewCreated hides
        // it again while work is running.
        loadingSwitcher.setContentVisible(true)
    }

    /**
     * Prepare model and register for events.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The provider is scoped to this fragment, so the same model instance is returned to this
        // fragment across configuration changes.
        model = ViewModelProvider(this)[MoveDirectoryViewModel::class]

        // subscribe
        EventBus.getDefault().register(this)
    }

    // ***************************************
    // + GUI LIFECYCLE METHODS
    // ***************************************

    /**
     * Get creation view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The loading switcher is read from the built container right after this, so content must
        // be assigned first.
        content = ContainerBuilder(requireContext()) {
            setShowBottomBar(false)
        }.buildView(0)
        loadingSwitcher = content.loadingSwitcher!!

        return content.root
    }

    /**
     * Called on creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // load list of possible user choices
        loadDirectoryList()

        // refresh list on progress changes
        model.progressState.collectWithLifecycle(viewLifecycleOwner) {
            loadDirectoryList()
        }

        // show content once work is not running
        model.errorState.collectWithLifecycle(viewLifecycleOwner) { state ->
            loadingSwitcher.setContentVisible(state !is RunningState)
        }
    }

    /**
     * The title is set again on every resume, so it is restored after another screen changes it.
     */
    override fun onResume() {
        super.onResume()

        // setup activity
        requireActivity().setTitle(R.string.file_manager_move_custom)
    }

    /**
     * Get info about current page.
     */
    override fun getContent() = AnalyticsParams(
        defaults = 12,
        screenName = "Page move custom",
        screenClass = "PageMoveCustomFragment",
        startMode = null,
        arguments = null
    )

    // ***************************************
    // + EVENT BUS
    // ***************************************

    /**
     * Catch all returned results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskResult) {
        // prepare directory
        val directory = when (event.requestCode) {
            // Codes 12151 to 12158 each map to one directory preference; any other code yields
            // null and the event is ignored.
            12151 ->
                Prefs.baseDirectory
            12152 ->
                Prefs.customMapsDirectory.value
            12153 ->
                Prefs.geocachingDirectory.value
            12154 ->
                Prefs.customElevationDirectory.value
            12155 ->
                Prefs.tempDirectory
            12156 ->
                Prefs.logDirectory
            12157 ->
                Prefs.cacheDirectory
            12158 ->
                Prefs.exportDirectory
            else ->
                null
        } ?: return

        // check returned result
        if (event.resultCode != Activity.RESULT_OK) {
            // A cancelled or otherwise non-OK result is only logged at debug level; no error state
            // is dispatched.
            val category = LogCategory.STORAGE
            // debug level
            if (category.minPriority.value <= 3) {
                (Logger.instance ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null), "onEvent($event), request canceled")
            }
            return
        }

        // resolve result, 1 means success with selected file as second value
        val endResult = CacheFileHelper.handleDirSelection(event.data, event.resultCode)
        // The pair holds a status code and, only for status 1, the chosen LocusFile. Every other
        // status builds a ResultInfo with that status as its first argument and 4 as its second.
        // Example: status 3 produces ResultInfo(3, 4, ...) with the absolute-path message.
        when (endResult.first) {
            1 -> confirmDirMove(directory, endResult.second as LocusFile)
            2 -> {
                val error = ResultInfo(
                    endResult.first, 4, null,
                    com.dradenia.android.library.logger.Logger.callerTag()
                )
                error.message = "T:Received URI not valid"
                error.details = ""
                error.data = null
                // The errorState collector in onViewCreated reacts only to whether the state is
                // RunningState, so this error makes the content visible.
                FormStateHolder.dispatch(model.errorState, error)
            }
            3 -> {
                val error = ResultInfo(
                    endResult.first, 4, null,
                    com.dradenia.android.library.logger.Logger.callerTag()
                )
                error.message = "T:Unable to obtain absolute path"
                error.details = ""
                error.data = null
                FormStateHolder.dispatch(model.errorState, error)
            }
            4 -> {
                val error = ResultInfo(
                    endResult.first, 4, null,
                    com.dradenia.android.library.logger.Logger.callerTag()
                )
                error.message = "T:Invalid received directory"
                error.details = ""
                error.data = null
                FormStateHolder.dispatch(model.errorState, error)
            }
            else -> {
                val error = ResultInfo(
                    endResult.first, 4, null,
                    com.dradenia.android.library.logger.Logger.callerTag()
                )
                error.message = "T:Unknown problem"
                error.details = ""
                error.data = null
                FormStateHolder.dispatch(model.errorState, error)
            }
        }
    }

    /**
     * This pairs with the register call in onAttach.
     */
    override fun onStop() {
        super.onStop()

        // unsubscribe
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Set directory structure of the item under selected root and ask for its move.
         */
        fun setCustomPrivateDir(fragment: MoveCustomDirFragment, directory: PrefSetDirectory, root: File, addPrefixName: Boolean) {
            // Example: with addPrefixName true and directoryName "maps/vector", the segments
            // become the ext_app_root_name string, "maps" and "vector", created in that order
            // under root.
            val category = AppLogCategories.FILE_MANAGER
            // debug level
            if (category.minPriority.value <= 3) {
                (Logger.instance ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null), "setCustomPrivateDir($directory, $root)")
            }

            // prepare dir structure
            val dirFile = mutableListOf<String>().also { dir ->
                // add application prefix if user selected it
                if (addPrefixName) {
                    // The prefix is added before the split parts, so it becomes the outermost
                    // folder under root.
                    dir.add(ResourceUtils.getString(R.string.ext_app_root_name))
                }
                // create directory structure
                directory.directoryName.split("/").forEach { part ->
                    dir.add(part)
                }
            }

            // The target is resolved before the dialog appears, so whatever createDirectories does
            // happens whether or not the user confirms. split keeps empty parts, so a leading or
            // doubled slash adds an empty segment.
            fragment.confirmDirMove(
                directory = directory,
                newRoot = LocusFile(root).createDirectories(*dirFile.toTypedArray())
            )
        }

        /**
         * Add directory description.
         */
        fun addDirectoryItem(list: MutableList<ListItemParams>, item: PrefSetDirectory) {
            // The lambda is applied to a fresh ListItemParams built from the preference id, so
            // each row carries its preference's id.
            val setup: ListItemParams.() -> Unit = {
                setTitle(item.title)
                setSubtitle(item.subtitle.toCharSequenceDefault())
                setButtonIcon(R.drawable.ic_down)
                setDefaultMode(item.mode)
            }
            val params = ListItemParams(item.id)
            setup(params)
            list.add(params)
        }

        /**
         * Run available storage check.
         */
        fun checkStorageState(item: ListItemParams) {
            // check available storages
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                // An unmounted external storage hides the row and appends a line such as "<state
                // label>: removed" to the existing subtitle.
                item.visible = false
                item.subtitle = SpannableStringBuilder().apply {
                    append(item.subtitle.toCharSequenceDefault())
                    append("\n")
                    append(ResourceUtils.getString(R.string.state))
                    append(": ")

                    // The state is read a second time here, after the mounted check.
                    val state = Environment.getExternalStorageState()
                    appendStyledText(
                        text = state,
                        color = TextColor.DEFAULT
                    )
                }
            }
        }

        /**
         * Run free space check.
         */
        fun checkFreeSpace(item: ListItemParams, localDirectory: StorageDirectoryInfo, downloadRoot: RootDir) {
            // The row is hidden only when checks are enabled and localDirectory.freeSpace exceeds
            // downloadRoot.freeSpace. Example: 500 against 300 hides it and appends the
            // not-enough-space line. Equal values, or checkDisabled true, keep it visible.
            item.visible = when {
                !item.checkDisabled && localDirectory.freeSpace > downloadRoot.freeSpace -> {
                    item.subtitle = SpannableStringBuilder().apply {
                        append(item.subtitle.toCharSequenceDefault())
                        append("\n")

                        // apply as standard text
                        val text = ResourceUtils.getString(R.string.not_enough_disk_space)
                        appendStyledText(
                            text = text,
                            color = TextColor.DEFAULT
                        )
                    }
                    false
                }
                else -> true
            }
        }
    }
}
