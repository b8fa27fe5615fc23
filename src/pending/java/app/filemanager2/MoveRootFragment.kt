/*
 * Shows a page for choosing another root directory, checking whether it has room, and starting the
 * move there. addSelectionItem builds one radio row per candidate root, deciding whether it can be
 * picked and storing the space it needs in a DirTarget. updateButtons turns the chosen target and
 * the two custom-data check boxes into a free-space warning and the Move button's enabled state.
 * startActionMove records the move parameters in MoveRootPrefs, stops map rendering and runs the
 * model's moveRoot on the IO dispatcher. Progress and results come back through model.contentState
 * to handleState. onAttach must run before onCreateView, and onCreateView before anything that
 * reads content, loadingSwitcher or the lazy check boxes.
 */
package app.filemanager2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import com.dradenia.locus.features.fileManager.FileManagerActivity
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.colors.ColorPalette
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.settings.AppSettings
import app.location3.FileUtils
import forms.collectWithLifecycle
import forms.setRunning
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui8.LoadingSwitcher
import app.ui8.ContainerBuilder as PanelDialogBuilder
import app.locus.tiles.OnlineManager as MapsManager
import movedata.MoveRootPrefs
import app.views.ActivityHolder as PanelDialog
import app.store3.RadioGroupClickListener as RadioButtonGroup
import app.dirs.AppRootDirs
import app.dirs.DirSelectionViewItem
import app.dirs.DirTarget
import app.dirs.RootDir
import spans.appendStyledText as appendStyled
import spans.appendWithSeparator
import spans.toStyledText
import app.state.BackupOperationState
import app.state.LoadSuccess
import app.state.RunningState
import app.toast.ToastUtils
import app.ui4.AnalyticsParams
import app.kml2.showText
import app.common.AppFormatter
import app.common.ResourceStrings
import views.gone
import androidx.core.view.isVisible
import views.visible
import java.io.File
import kotlin.math.max
import app.filemanager2.AnalyzeViewModel as RootsViewModel

/**
 * Handles results as a move action, so a LoadSuccess state leads to the exit dialog rather than
 * the restart dialog.
 */
class MoveRootFragment : FileManagerFragment() {

    /**
     * Obtained in onAttach from ViewModelProvider(this), so it is scoped to this fragment and
     * shared by the state collectors and startActionMove.
     */
    lateinit var model: RootsViewModel
    lateinit var content: PanelDialog
    lateinit var loadingSwitcher: LoadingSwitcher

    /**
     * The lazy lookups read content, so touching any of these check boxes before onCreateView has
     * set content throws for the uninitialized lateinit.
     */
    val checkBoxInternal by lazy { content.findView(R.id.check_box_internal_path) as CheckBox }
    val checkBoxExternal by lazy { content.findView(R.id.check_box_external_path) as CheckBox }
    val checkBoxExternalMaps by lazy { content.findView(R.id.check_box_external_maps_path) as CheckBox }

    /** The external files checkbox, under the name the state handler uses. */
    fun checkBoxExternalPrimary(): CheckBox = checkBoxExternal

    /** The file manager activity this page is attached to. */
    fun requireMain(): FileManagerActivity = act

    /** Arguments the page was opened with; a restore start puts "restoreMoveRoot" there. */
    val restoreBundle: Bundle?
        get() = arguments

    /**
     * Arguments of this page (the [restoreBundle]), under the name the state handler uses to clear
     * the "restoreMoveRoot" flag once the restored move has started.
     */
    fun prefs(): Bundle = requireArguments()

    /**
     * Re-checks the free space warning and the buttons for [sourceRoot] and [target] (see
     * [updateButtons]); the check boxes change the space the move needs.
     */
    fun updateWarning(sourceRoot: RootDir, target: DirTarget?) = updateButtons(sourceRoot, target)

    /**
     * The page can be dismissed while a move runs, in which case a "working" toast is shown, or
     * after it has finished with LoadSuccess; in every other state it cannot.
     */
    override fun isCancelable() = cancelableNow
    private val cancelableNow: Boolean
        get() {
            if (model.contentState.value is RunningState) {
                ToastUtils.showShortResource(R.string.working)
                return true
            }
            if (model.contentState.value is LoadSuccess) {
                return true
            }
            return false
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here rather than in onCreateView so the model already exists when isCancelable or
        // the view callbacks read it.
        model = ViewModelProvider(this)[RootsViewModel::class]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The builder's callback is left empty; the page's actions are wired later through
        // content.buttons in updateButtons.
        content = PanelDialogBuilder(requireContext()) {
            // do nothing
        }.buildView(R.layout.file_manager_move_root)
        // The loading switcher belongs to the built container and is passed to handleState for the
        // running, dialog and result views.
        loadingSwitcher = content.loadingSwitcher as LoadingSwitcher

        return content.root as ViewGroup
    }

    override fun getContent(): AnalyticsParams =
        AnalyticsParams(12, "Page move root", "PageMoveRootFragment", null, null)

    /**
     * super.onResume sets titleResId first, so this call replaces that title with the move-root
     * one.
     */
    override fun onResume() {
        super.onResume()
        act.setTitle(R.string.file_manager_set_root_dir)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A RunningState title with a message replaces the activity title; any other state, or a
        // null message, leaves the current title unchanged.
        model.titleState.collectWithLifecycle(viewLifecycleOwner) { title ->
            act.title = (title as? RunningState)?.message ?: act.title
        }

        // Each content state goes through handleState with isMoveAction true, so progress, errors
        // and success all show in loadingSwitcher.
        model.contentState.collectWithLifecycle(viewLifecycleOwner) { state ->
            handleState(loadingSwitcher, state, true)
        }
    }

    /**
     * Create a selectable item for the [root] directory and add it into the [layout].
     */
    fun addSelectionItem(
        layout: LinearLayout,
        sourceRoot: RootDir,
        group: RadioButtonGroup,
        root: RootDir,
    ) {
        val activity = act
        Logger.d("createSelectionItem($activity, $root, $layout, $sourceRoot)")
        val path = root.dir.absolutePath
        // An empty absolute path produces no row at all; every other path gets a row, though it
        // may be disabled.
        val item: DirSelectionViewItem? = if (path.isEmpty()) {
            Logger.w("createSelectionItem($activity, $path, $layout), problem with creating a button")
            null
        } else {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.pref_set_root_dir_item, layout, false)
            val button = view.findViewById<RadioButton>(R.id.radio_button_title)
            val buttonInfo = view.findViewById<ImageButton>(R.id.image_button_info)
            val textInfo = view.findViewById<TextView>(R.id.text_view_info)
            val textMeta = view.findViewById<TextView>(R.id.text_view_meta)
            button.text = root.absolutePath
            buttonInfo.setOnClickListener {
                AppRootDirs.showRootInfo(activity, root)
            }
            if (root.isCurrent) {
                textInfo.text = ResourceStrings.getString(R.string.filesystem_move_root_current_dir)
            }

            // check state of the directory
            val file = File(path)
            var minFreeSpace = 0L
            var requiredSpace = 0L
            // A path that exists as a plain file can never become a root, so its row is disabled
            // and the space details are hidden.
            if (file.exists() && !file.isDirectory) {
                button.isEnabled = false
                textInfo.showText(ResourceStrings.getString(R.string.invalid_value))
                textMeta.gone()
            } else if (!AppRootDirs.needsAllFilesAccess() || root.isInPrivateFolder()) {
                // A directory that does not exist yet is judged by whether its parent directory is
                // writable.
                val writable = if (file.exists()) {
                    FileUtils.isDirectoryWritable(file)
                } else {
                    FileUtils.isDirectoryWritable(file.parentFile)
                }
                if (!writable) {
                    button.isEnabled = false
                    textInfo.showText(ResourceStrings.getString(R.string.read_only))
                    textMeta.gone()
                } else {
                    // The match is case-sensitive, so only a path containing the lowercase
                    // "/android/data/" gets the recommendation text.
                    if (root.isInInternal() && root.dir.absolutePath.contains("/android/data/")) {
                        button.isEnabled = true
                        if (!root.isCurrent) {
                            textInfo.showText(ResourceStrings.getString(R.string.store_content_recommended))
                        }
                    } else {
                        button.isEnabled = true
                        // The info line is hidden only when nothing has been put in it, so the
                        // "current directory" label set above stays visible.
                        if (textInfo.text.isEmpty()) {
                            textInfo.gone()
                        }
                    }

                    // check free space
                    val builder = SpannableStringBuilder()
                    // The current root gets no space check and keeps both minFreeSpace and
                    // requiredSpace at 0, so its DirTarget asks for no extra room.
                    if (!root.isCurrent) {
                        // A source whose biggest file exceeds this threshold cannot go to an
                        // SD-card root; the row is disabled and names that file.
                        if (root.isInSdCard() && sourceRoot.biggestFileSize > 4.1875931136E9) {
                            // the biggest file is over the size limit for the SD card
                            button.isEnabled = false
                            builder.appendStyled(
                                ResourceStrings.getString(
                                    R.string.file_too_big_to_transfer_X,
                                    sourceRoot.biggestFile!!.name
                                ),
                                color = ColorPalette.error
                            )
                        } else if (root.isInInternal() && sourceRoot.isInInternal() ||
                            root.isInSdCard() && sourceRoot.isInSdCard()
                        ) {
                            // same storage, only the biggest file needs a space
                            minFreeSpace = sourceRoot.biggestFileSize + 104857600L
                            // On the same storage minFreeSpace is the biggest file plus 104857600
                            // bytes. For example, a 500000000-byte biggest file needs 604857600
                            // bytes free.
                            Logger.d(
                                "set root dir " + root.dir +
                                        ", externalStorage: " + root.isInSdCard() +
                                        ", free space: " + root.freeSpace +
                                        ", minFreeSpace: " + minFreeSpace +
                                        ", biggestFile: " + sourceRoot.biggestFile +
                                        ", " + sourceRoot.biggestFileSize
                            )
                            // The comparison is strict, so free space exactly equal to
                            // minFreeSpace still allows the row.
                            if (root.freeSpace < minFreeSpace) {
                                button.isEnabled = false
                                builder.appendStyled(
                                    ResourceStrings.getString(R.string.not_enough_disk_space),
                                    color = ColorPalette.error
                                )
                            }
                        } else {
                            // another storage, all data need a space
                            requiredSpace = sourceRoot.requiredSpace
                            // Unlike the same-storage case, this needs strictly more free space
                            // than required. For example, 2 GB free against 2 GB required disables
                            // the row.
                            val hasSpace = root.freeSpace > sourceRoot.requiredSpace
                            builder.append(
                                ResourceStrings.getString(R.string.required_space) + ": " +
                                        AppFormatter.formatMemorySize(requiredSpace)
                            )
                            if (!hasSpace) {
                                button.isEnabled = false
                                builder.append("\n")
                                builder.appendStyled(
                                    ResourceStrings.getString(R.string.not_enough_disk_space),
                                    color = ColorPalette.error
                                )
                            }
                        }
                    }
                    // The free space line is always added and is joined to any earlier text with a
                    // blank-line separator.
                    val freeSpace = AppFormatter.formatMemorySize(root.freeSpace)
                    builder.appendWithSeparator(
                        ResourceStrings.getString(R.string.free_disk_space) + ": " + freeSpace,
                        "\n\n"
                    )
                    textMeta.text = builder
                    textMeta.visible()
                }
            } else {
                button.isEnabled = false
                if (root.isCurrent) {
                    textInfo.showText(ResourceStrings.getString(R.string.file_manager_storage_root_temporary_access))
                } else {
                    textInfo.showText(ResourceStrings.getString(R.string.file_manager_storage_root_no_longer_support))
                }
                textMeta.gone()
            }

            // The DirTarget keeps at most one of the two space figures non-zero: minFreeSpace for
            // the same storage, requiredSpace for another storage.
            DirSelectionViewItem(
                view, button, textInfo, buttonInfo,
                DirTarget(root, minFreeSpace, requiredSpace)
            ).also {
                Logger.d("createSelectionItem(), returning valid view $it")
            }
        }

        // The row is joined to the radio group and layout even when disabled, so it still shows
        // its reason text.
        if (item != null) {
            // The radio button carries its DirTarget in its tag, which lets selection handling
            // recover the target from the button alone.
            item.radio.tag = item.target
            group.addButton(item.radio)
            layout.addView(item.view)
            // Only selectable rows swap the info icon for a menu icon and open the item menu;
            // disabled rows keep the root info click set above.
            if (item.radio.isEnabled) {
                item.infoButton.setImageResource(R.drawable.ic_more_ver)
                item.infoButton.setOnClickListener {
                    AppRootDirs.showItemMenu(this, item)
                }
            }
        }
    }

    /**
     * The custom hint appears when a visible custom-data check box is unchecked. The external maps
     * hint depends only on whether its check box is visible.
     */
    fun updateHints() {
        // custom
        val hintCustom = content.findView(R.id.colored_hint_view_move_custom_info) as ColoredHintView

        if (
            (checkBoxInternal.isVisible && !checkBoxInternal.isChecked) ||
            (checkBoxExternal.isVisible && !checkBoxExternal.isChecked)
        ) {
            hintCustom.visible()
            // If the app name string cannot be read, the error is logged and "App" is used in the
            // hint instead.
            val appName = try {
                ResourceStrings.getString(R.string._app_name)
            } catch (e: Exception) {
                Logger.e(e, "appName")
                "App"
            }
            hintCustom.setTextSec(
                ResourceStrings.getString(R.string.file_manager_move_custom_info_X, appName)
            )
        } else {
            hintCustom.gone()
        }

        // external maps
        val hintExternalMaps = content.findView(R.id.colored_hint_view_move_external_maps_info) as ColoredHintView
        // Only visibility is tested here; whether the box is checked does not change this hint.
        val removeExternalMaps = checkBoxExternalMaps.isVisible
        if (removeExternalMaps) {
            hintExternalMaps.visible()
            val message = SpannableStringBuilder().apply {
                // string for main hint message
                append(ResourceStrings.getString(R.string.file_manager_move_external_maps_info))
                append(" ")
                // description about reason
                append(ResourceStrings.getString(R.string.file_manager_move_external_maps_info_desc))
            }
            hintExternalMaps.setTextSec(message)
        } else {
            hintExternalMaps.gone()
        }
    }

    /**
     * With no target, or a target identical to the source, hasFreeSpace stays true and no warning
     * shows. The Move button is still disabled by the check below.
     */
    fun updateButtons(sourceRoot: RootDir, target: DirTarget?) {
        val targetRoot = target?.rootDir

        // check free disk space
        var hasFreeSpace = true
        // The identity comparison treats a different RootDir object with the same path as another
        // root.
        if (target != null && targetRoot != null && targetRoot !== sourceRoot) {

            // prepare minimum free space in destination target
            var minFreeSpace = target.requiredSpaceTransfer
            // Two limits are tracked: minFreeSpace is the largest single-transfer need, and
            // minFreeSpaceOverall is the total extra space the target ends up holding.
            var minFreeSpaceOverall = target.finalExtraOccupiedSpace

            // add space required by the content of another root
            fun addRequiredSpace(root: RootDir) {
                // A root on the same storage as the target only raises the single-transfer limit
                // to its biggest file. A root on another storage adds its whole requiredSpace to
                // the overall total.
                if (targetRoot.isInInternal() && root.isInInternal() ||
                    targetRoot.isInSdCard() && root.isInSdCard()
                ) {
                    minFreeSpace = max(minFreeSpace, root.biggestFileSize)
                    return
                }
                minFreeSpaceOverall += root.requiredSpace
            }

            // Example: requiredSpaceTransfer 1 GB and a same-storage vector maps root whose
            // biggest file is 3 GB give minFreeSpace 3 GB. A checked SRTM root on another storage
            // needing 2 GB, with finalExtraOccupiedSpace 5 GB, gives an overall 7 GB, and both
            // must fit in the target's free space.
            if (checkBoxInternal.isChecked) {
                // The configured root dir setting must be non-null here, or the !! operator
                // throws.
                addRequiredSpace(RootDir(File(AppSettings.vectorMaps.rootDir.value!!)))
            }
            if (checkBoxExternal.isChecked) {
                addRequiredSpace(RootDir(File(AppSettings.srtm.rootDir.value!!)))
            }

            // check if we have required space for transfer
            hasFreeSpace = minFreeSpace <= targetRoot.freeSpace &&
                    minFreeSpaceOverall <= targetRoot.freeSpace
        }

        // transform panel to error message, if required
        val warningView = content.findView(R.id.colored_hint_view_warning) as ColoredHintView
        // Both limits are inclusive, so free space equal to either limit still counts as enough.
        warningView.visible(!hasFreeSpace)
        if (!hasFreeSpace) {
            warningView.setTextPrim(
                ResourceStrings.getString(R.string.not_enough_disk_space)
                    .toStyledText(color = ColorPalette.error)
            )
        }

        // process buttons
        (content.buttons as PanelButtons?)?.also { panel ->
            // hide all buttons
            panel.hideAllButtons()

            // add default buttons
            panel.setButton(DialogInterface.BUTTON_POSITIVE, R.string.move) {
                // The click is ignored when no target is chosen, although the button is disabled
                // in that case anyway.
                if (targetRoot != null) {
                    startActionMove(
                        sourceRoot,
                        targetRoot,
                        checkBoxInternal.isChecked,
                        checkBoxExternal.isChecked
                    )
                }
            }
            // Move is enabled only for a chosen target that is not the source object and passes
            // the free-space check.
            panel.setButtonEnabled(
                DialogInterface.BUTTON_POSITIVE,
                targetRoot != null && targetRoot !== sourceRoot && hasFreeSpace
            )
            panel.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel) {
                act.onBackPressed()
            }
        }
    }

    /**
     * root1 is the source and root2 the target; the two flags say whether the custom vector maps
     * and SRTM data move too.
     */
    fun startActionMove(
        root1: RootDir,
        root2: RootDir,
        alsoCustomMapsVector: Boolean,
        alsoCustomSrtm: Boolean,
    ) {
        val model = this.model
        Logger.d(
            "startActionMove(" + root1 + ", " + root2 +
                    ", vec: " + alsoCustomMapsVector + ", srtm: " + alsoCustomSrtm
        )
        // The initial progress is a Pair of text and 0, the shape handleState expects when it
        // casts RunningState data.
        model.contentState.setRunning(data = Pair(ResourceStrings.getString(R.string.working), 0))
        // The move parameters are stored before any work starts, so they are already recorded if
        // the app closes during the move.
        MoveRootPrefs.inProgress.write(true)
        MoveRootPrefs.source.write(root1.dir.absolutePath)
        MoveRootPrefs.target.write(root2.dir.absolutePath)
        MoveRootPrefs.alsoCustomMapsVector.write(alsoCustomMapsVector)
        MoveRootPrefs.alsoCustomSrtm.write(alsoCustomSrtm)

        // stop all rendering
        MapsManager.forEachMap({ map ->
            map.closeAll(true)
        }, false)

        // The move runs in the view model's scope on the IO dispatcher; its progress and result
        // reach the page through contentState.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.moveRoot(root1, root2, alsoCustomMapsVector, alsoCustomSrtm)
        }

        // restart application once it is closed
        act.model.restartAfterClose = true
    }
}
