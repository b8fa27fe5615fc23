/*
 * Hosts the backup manager as one Compose activity whose pages (main menu, automatic and manual
 * backup settings, item selection, migration, restore and the running-backup result) are all built
 * in renderContent and switched by the view model's screen flow. Navigation means writing a
 * BackupScreen into viewModel.screen. navigateBack maps each sub-page to its parent and finishes
 * the activity from any other page, and both the toolbar back arrow and the system back button
 * call it. Settings pages read and write view-model flows through rememberFlowState, so edits go
 * straight into the view model. The restore page reads restoreFileState and restoreState to choose
 * between file loading, item selection, progress and result.
 */
package com.dradenia.locus.features.backup

import app.ui10.BaseComposeActivity
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.AppCore
import app.backup2.BackupCategory
import app.backup2.BackupTask
import app.backup.BackupManagerViewModel
import app.backup.BackupClickAction
import app.backup.BackupItemState
import app.backup.DispatchTask
import app.backup.BackupScreen
import backupmanager.isItemSelected
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import app.ui4.AnalyticsParams as ScreenInfo
import views.ViewUtils.runDelayed
import composables.Action
import composables.ActionGroupTitle
import composables.ActionIcon
import composables.ActionProgress
import app.ui7.ActionSource
import app.ui7.ComposablesKt.Companion.OverflowMenu
import composables.ActionsResultInfo
import composables.ActiveCard
import app.ui7.BasicScaffoldConfig
import composables.CheckboxItem
import composables.ContentList
import composables.Data
import composables.DataInputBox
import app.ui7.DividerStyle
import composables.Empty
import composables.ErrorResultInfo
import app.ui7.FallbackState
import app.ui7.FlaggedSource
import app.ui7.NumberKeyboardType
import app.ui7.ResIllustration
import app.ui7.ResourceImage
import composables.ScreenToolbar
import app.ui7.ScrollableScaffoldConfig
import composables.SelectableItem
import app.ui7.LabelSpec as StyledText
import composables.dynamicLabel
import attributepanel.MultiResultContract
import dialogs.ConfirmDialog
import errors.UnexpectedStateException
import app.file.LocusFile
import flows.collectValueAsState
import flows.rememberFlowState
import listitems.Item
import listitems.ListCard
import app.state.DialogState as FailureState
import app.state.SearchEmpty as LoadingState
import app.state.RunningState
import app.state.LoadSuccess as SuccessState
import app.log.MessageStyle as ResultStyle
import app.log.LogLevel as ResultType
import app.log.ResultInfo as StandardResultInfo
import states.MutableFlowState
import strings.formatString
import strings.loadString
import theme.LocalAppTypography
import versions.AppVersion

/**
 * Keeps no state of its own besides the view model, so everything a page shows or edits lives in
 * flows owned by BackupManagerViewModel and outlives recreation of the activity through
 * viewModels().
 */
class BackupManagerActivity : BaseComposeActivity() {

    /**
     * Every render function reads from this shared instance; its screen flow is the single source
     * of which page is visible.
     */
    val viewModel: BackupManagerViewModel by viewModels()

    /**
     * Move to the parent screen or close the activity if there is none.
     */
    fun navigateBack() {
        val flow = viewModel.screen
        // The value is read once per call, so a rapid second back press sees the parent chosen by
        // the first one and climbs another level.
        val currentScreen = flow.value

        // determine the parent screen
        val parentScreen = when (currentScreen) {
            // items that should return to Main Menu
            BackupScreen.MANUAL_BACKUP,
            BackupScreen.AUTOMATIC_BACKUP,
            BackupScreen.MIGRATE_BACKUP,
            BackupScreen.RESTORE -> BackupScreen.MAIN_MENU

            // items that should return to their Backup sections
            BackupScreen.AUTOMATIC_BACKUP_CONTENT -> BackupScreen.AUTOMATIC_BACKUP
            // The item-selection pages return to the settings page they were opened from, not to
            // the main menu, so a back press from manual content lands on the manual backup page.
            BackupScreen.MANUAL_BACKUP_CONTENT -> BackupScreen.MANUAL_BACKUP

            // remaining screens close the activity
            else -> null
        }

        // Writing the flow is all it takes to change page, because renderContent collects the same
        // flow and hands its ordinal to ContentList.
        if (parentScreen != null) {
            flow.value = parentScreen
        } else {
            // Reached for the main menu and for any page not listed, such as the operation result
            // page, so back from those leaves the activity instead of moving to another page.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the callback sends every system back press through navigateBack, so the
        // hardware button walks the same page tree as the toolbar arrow instead of closing the
        // activity at once.
        onBackPressedDispatcher.addCallback { navigateBack() }
    }

    override fun getAnalyticsParams(): ScreenInfo {
        // Returns a fixed description of this screen for analytics; nothing in it depends on the
        // current page.
        return ScreenInfo(12, "Backup manager", "BackupManagerActivity", null, null)
    }

    /**
     * Renders the current state of backup manager.
     */
    @Composable
    override fun renderContent() {
        // prepare values
        val screen = viewModel.screen.collectAsState()
        // The restore file state, the selected restore items and the restore state are collected
        // here, outside the page configs, because both the restore toolbar and the restore bottom
        // bar need them. ContentList receives every page config on each composition and shows only
        // the one at the current screen ordinal, so a new BackupScreen entry needs a config added
        // at the matching position in this list.
        val restoreFileState = viewModel.restoreFileState.collectAsState()
        val restoreSelectedItems = viewModel.restoreSelectedItems.collectAsState()
        val restoreState = viewModel.restoreState.collectAsState()

        // one item for every screen, ordered by the screen ordinal
        ContentList(
            list = listOf<ActionSource>(
                ScrollableScaffoldConfig(
                    toolbar = { ScreenToolbar(screen.value.title, onBack = { navigateBack() }) },
                    scrollState = rememberScrollState(),
                    content = { scrollState, padding -> renderMainMenuItems(scrollState, padding) }
                ),
                ScrollableScaffoldConfig(
                    toolbar = { ScreenToolbar(screen.value.title, onBack = { navigateBack() }) },
                    bottomBar = {
                        Action(title = StyledText(R.string.back), onClick = { navigateBack() })
                    },
                    scrollState = rememberScrollState(),
                    content = { scrollState, padding -> renderAutoBackupSection(scrollState, padding) }
                ),
                ScrollableScaffoldConfig(
                    toolbar = {
                        ScreenToolbar(screen.value.title, onBack = { navigateBack() }, actions = {
                            renderSelectAllToggle(
                                viewModel.backupItems,
                                rememberFlowState(viewModel.autoBackupItems)
                            )
                        })
                    },
                    bottomBar = {
                        Action(title = StyledText(R.string.back), onClick = { navigateBack() })
                    },
                    scrollState = rememberScrollState(),
                    content = { scrollState, padding ->
                        renderBackupItemGroups(
                            scrollState,
                            padding,
                            rememberFlowState(viewModel.autoBackupItems)
                        )
                    }
                ),
                ScrollableScaffoldConfig(
                    toolbar = { ScreenToolbar(screen.value.title, onBack = { navigateBack() }) },
                    bottomBar = {
                        Action(title = StyledText(R.string.backup), onClick = { viewModel.startManualBackup() })
                    },
                    scrollState = rememberScrollState(),
                    content = { scrollState, padding -> renderManualBackupSection(scrollState, padding) }
                ),
                ScrollableScaffoldConfig(
                    toolbar = {
                        ScreenToolbar(screen.value.title, onBack = { navigateBack() }, actions = {
                            renderSelectAllToggle(
                                viewModel.backupItems,
                                rememberFlowState(viewModel.manualBackupItems)
                            )
                        })
                    },
                    bottomBar = {
                        Action(title = StyledText(R.string.back), onClick = { navigateBack() })
                    },
                    scrollState = rememberScrollState(),
                    content = { scrollState, padding ->
                        renderBackupItemGroups(
                            scrollState,
                            padding,
                            rememberFlowState(viewModel.manualBackupItems)
                        )
                    }
                ),
                ScrollableScaffoldConfig(
                    toolbar = { ScreenToolbar(screen.value.title, onBack = { navigateBack() }) },
                    bottomBar = { renderMigrateButtons() },
                    scrollState = rememberScrollState(),
                    content = { scrollState, padding -> renderMigrateInfo(scrollState, padding) }
                ),
                ScrollableScaffoldConfig(
                    toolbar = {
                        ScreenToolbar(screen.value.title, onBack = { navigateBack() }, actions = {
                            val file = (restoreFileState.value as? SuccessState)?.data as? BackupFile
                            if (file != null && restoreState.value is LoadingState) {
                                // The select-all toggle offers only the restore items the loaded
                                // file actually contains. For each task, BackupFile.indexOf gives
                                // its slot in file.content, and the task is kept only when that
                                // slot is true.
                                renderRestoreSelectAll(
                                    ArrayList(viewModel.restoreItems.filter { file.content[BackupFile.indexOf(it)] }),
                                    restoreSelectedItems.value
                                )
                            }
                        })
                    },
                    bottomBar = {
                        val file = (restoreFileState.value as? SuccessState)?.data as? BackupFile
                        if (file != null && restoreState.value is LoadingState) {
                            // The dialog flag is remembered, so it survives recomposition while
                            // the bottom bar is shown. It starts false again whenever the bar
                            // leaves composition, for example once the restore starts running.
                            val showDialog = remember { mutableStateOf(false) }
                            // The button only opens the confirmation; the restore itself is
                            // dispatched from the dialog's confirm action.
                            Action(title = StyledText(R.string.restore), onClick = { showDialog.value = true })
                            // The dialog is composed alongside the button and draws nothing until
                            // showDialog becomes true.
                            renderRestoreConfirmDialog(file, restoreSelectedItems.value, showDialog)
                        }
                    },
                    scrollState = rememberScrollState(),
                    content = { scrollState, padding -> renderRestoreState(scrollState, padding, padding) }
                ),
                BasicScaffoldConfig(
                    { ScreenToolbar(screen.value.title, onBack = { navigateBack() }) },
                    { renderOperationButtons() },
                    { padding -> renderOperationResult(padding) }
                )
            ),
            screen = screen.value.ordinal
        )
    }

    /**
     * Actions menu of the content header.
     */
    @Composable
    fun renderContentHeader(screen: BackupScreen) {
        // Collecting the details flag here lets the overflow menu's checked entry follow changes
        // made from the item-selection pages.
        val showDetails = collectValueAsState(viewModel.showItemDetails)
        OverflowMenu(
            ResourceImage(R.drawable.ic_more_ver),
            ArrayList<FlaggedSource>().apply {
                // The details toggle is added only when this header belongs to one of the two
                // content sub-pages. The settings pages call renderBackupContent with those
                // screens as the argument, so the toggle appears in their content cards as well.
                if (screen == BackupScreen.AUTOMATIC_BACKUP_CONTENT
                    || screen == BackupScreen.MANUAL_BACKUP_CONTENT
                ) {
                    // The toggled value arrives untyped and is cast to Boolean before it is stored
                    // through setShowItemDetails.
                    add(
                        FallbackState(
                            ResourceImage(R.drawable.ic_info_outline),
                            StyledText(R.string.backup_manager_content_details),
                            showDetails.value,
                            { viewModel.setShowItemDetails(it as Boolean) }, 0
                        )
                    )
                }
                // An action provided by the app core is appended when createAction returns one; a
                // null result just leaves it out.
                AppCore.getInstance().actionProvider.createAction(23)?.let { add(it) }
            }
        )
    }

    /**
     * Main menu options: Automatic backup, Manual backup, Migrate (optional) and Restore.
     */
    @Composable
    fun renderMainMenuItems(scrollState: ScrollState, padding: PaddingValues) {
        // Padding is applied after verticalScroll, so the scaffold padding scrolls together with
        // the content instead of staying fixed around it.
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding)
        ) {
            ActionGroupTitle(StyledText(R.string.backup))
            renderAutomaticBackupItem()
            renderManualBackupItem()
            // The migrate entry appears only when the view model holds at least one backup to
            // migrate; with an empty list the menu shows just automatic and manual backup.
            if (viewModel.migrateBackups.isNotEmpty()) {
                renderMigrateBackupItem()
            }
            ActionGroupTitle(StyledText(R.string.restore))
            // Restore starts with a file picker rather than a page switch; see renderRestoreItem.
            renderRestoreItem()
        }
    }

    /**
     * The subtitle is the text form of the worker's current state. Because workerState is
     * collected, the line updates while the menu is open.
     */
    @Composable
    fun renderAutomaticBackupItem() {
        val workerState = BackupServiceWorker.workerState.collectAsState()
        Item(
            title = StyledText(R.string.automatic_backup),
            subtitle = dynamicLabel { workerState.value.toString() },
            icon = ResourceImage(R.drawable.ic_backup_edit),
            modifier = Modifier.clickable { viewModel.screen.value = BackupScreen.AUTOMATIC_BACKUP }
        )
    }

    @Composable
    fun renderManualBackupItem() {
        // Tapping opens the manual backup settings page; nothing runs until its bottom-bar button
        // is pressed.
        Item(
            title = StyledText(R.string.manual_backup),
            subtitle = StyledText(R.string.backup_all_desc),
            icon = ResourceImage(R.drawable.ic_backup_store),
            modifier = Modifier.clickable { viewModel.screen.value = BackupScreen.MANUAL_BACKUP }
        )
    }

    @Composable
    fun renderMigrateBackupItem() {
        // Only composed when migrateBackups is not empty, as checked by renderMainMenuItems.
        Item(
            title = StyledText(R.string.migrate_backup),
            subtitle = StyledText(R.string.migrate_backup_desc),
            icon = ResourceImage(R.drawable.ic_backup_store),
            modifier = Modifier.clickable { viewModel.screen.value = BackupScreen.MIGRATE_BACKUP }
        )
    }

    /**
     * The picker returns a list. Only its first entry is used, and only when it is a LocusFile;
     * any other result leaves the user on the main menu.
     */
    @Composable
    fun renderRestoreItem() {
        // result of the backup file selection
        val launcher = rememberLauncherForActivityResult(MultiResultContract(12)) { list ->
            if (list.isEmpty()) {
                // A cancelled picker returns an empty list, which changes nothing.
                return@rememberLauncherForActivityResult
            }
            (list[0] as? LocusFile)?.let { file ->
                viewModel.screen.value = BackupScreen.RESTORE
                // The page switches to RESTORE before loading starts, so the restore page is
                // already visible to show the file's loading progress.
                viewModel.loadRestoreFile(file)
            }
        }
        Item(
            title = StyledText(R.string.restore_from_backup),
            subtitle = StyledText(R.string.restore_desc),
            icon = ResourceImage(R.drawable.ic_backup_restore),
            modifier = Modifier.clickable { launcher.launch(Unit) }
        )
    }

    /**
     * Automatic backup section.
     */
    @Composable
    fun renderAutoBackupSection(scrollState: ScrollState, padding: PaddingValues) {
        // The enabled flag is read and written through the flow state, so switching the card both
        // redraws this page and updates the view model.
        val autoBackupEnabled = rememberFlowState(viewModel.autoBackupEnabled)
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding)
        ) {
            // The card's switch is the only control on this page when automatic backup is off.
            ActiveCard(
                checked = autoBackupEnabled.state.value,
                onCheckedChange = { autoBackupEnabled.update(it) },
                modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 8.dp)
            )
            // Frequency, retention and online settings exist only while automatic backup is
            // enabled; when it is off an empty-state illustration takes the remaining height
            // through weight(1f).
            if (autoBackupEnabled.state.value) {
                renderFrequencySettings()
            } else {
                Empty(
                    ResIllustration(R.drawable.ill_empty),
                    StyledText(R.string.backup_auto_disabled),
                    StyledText(R.string.backup_auto_disabled_info),
                    modifier = Modifier.fillMaxSize().weight(1f)
                )
            }
        }
    }

    /**
     * Declared on ColumnScope because it is composed directly inside the column of
     * renderAutoBackupSection and adds its rows there.
     */
    @Composable
    fun ColumnScope.renderFrequencySettings() {
        // Each setting is its own flow state, so editing one field updates only that value in the
        // view model.
        val frequency = rememberFlowState(viewModel.autoBackupFrequency)
        val autoBackupItems = rememberFlowState(viewModel.autoBackupItems)
        val keepCount = rememberFlowState(viewModel.autoBackupKeepCount)
        val online = rememberFlowState(viewModel.autoBackupOnline)
        val onlineTarget = rememberFlowState(viewModel.autoBackupOnlineTarget)

        // render content
        renderBackupContent(autoBackupItems.state.value, BackupScreen.AUTOMATIC_BACKUP_CONTENT)

        // backup frequency
        ActionGroupTitle(StyledText(R.string.backup_manager_frequency))
        // The frequency row reads as a sentence, with the number box between two labels, and each
        // keystroke goes through frequency.update.
        Row(
            modifier = Modifier.height(48.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Data(StyledText(R.string.repeat_every))
            // The number keyboard limits typing, but the value is passed through to the flow as
            // typed, so any checking of its range is left to the flow owner.
            DataInputBox(
                value = frequency.state.value,
                onValueChange = { frequency.update(it) },
                keyboardType = NumberKeyboardType(),
                modifier = Modifier.width(48.dp).padding(top = 2.dp)
            )
            Data(StyledText(R.string.days))
        }

        // keep last x backups
        Row(
            modifier = Modifier.height(48.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The keep-count row follows the same label, box, label pattern as the frequency row
            // above it.
            Data(StyledText(R.string.keep_last_x_backups_part_1))
            DataInputBox(
                value = keepCount.state.value,
                onValueChange = { keepCount.update(it) },
                keyboardType = NumberKeyboardType(),
                modifier = Modifier.width(48.dp).padding(top = 2.dp)
            )
            Data(StyledText(R.string.keep_last_x_backups_part_2))
        }

        // The online upload section is offered only in the full app version; in other versions
        // online and onlineTarget are still remembered but never shown.
        if (AppVersion.isFull()) {
            renderOnlineSection(online, onlineTarget)
        }
    }

    /**
     * Upload to the cloud option.
     */
    @Composable
    fun ColumnScope.renderOnlineSection(
        online: MutableFlowState<Boolean>,
        onlineTarget: MutableFlowState<Any?>,
    ) {
        // Shared by the automatic and manual pages, which pass their own online flag and target
        // flows.
        ActionGroupTitle(StyledText(R.string.online))
        CheckboxItem(
            online.state.value,
            { online.update(it) },
            StyledText(R.string.backup_upload_to_cloud)
        )
        // The target picker animates in and out with the checkbox, and the target keeps its value
        // while hidden.
        AnimatedVisibility(visible = online.state.value) {
            renderOnlineTargetAction(onlineTarget)
        }
    }

    @Composable
    fun renderOnlineTargetAction(target: MutableFlowState<Any?>) {
        // The picker's whole result is stored as the new target without being checked, which is
        // why the target flow is typed Any?.
        val launcher = rememberLauncherForActivityResult(MultiResultContract(11)) { result ->
            target.update(result)
        }
        // The current target is passed to the picker on launch, so it can open with the existing
        // choice.
        ActionIcon(
            ResourceImage(R.drawable.ic_edit),
            onClick = { launcher.launch(target.state.value) }
        )
    }

    /**
     * Summary of the selected items to backup.
     */
    @Composable
    fun renderBackupContent(selectedItems: List<BackupItemState>, screen: BackupScreen) {
        // The card lists the names of the items that would be backed up, joined into one line.
        ActionGroupTitle(StyledText(R.string.backup_manager_content))
        // Each item is checked against the stored selection, falling back to its selectedByDefault
        // when no stored entry exists. The card's header menu receives the screen so it can add
        // the details toggle.
        ListCard(
            content = {
                Data(StyledText(viewModel.backupItems.filter { isItemSelected(it, selectedItems, it.selectedByDefault) }.joinToString { it.name }))
            },
            actions = {
                renderContentHeader(screen)
            }
        )
    }

    /**
     * Migrate backup section.
     */
    @Composable
    fun renderMigrateInfo(scrollState: ScrollState, padding: PaddingValues) {
        // Both space values are collected so the text redraws whenever the view model refreshes
        // them.
        val requiredSpace = viewModel.migrateRequiredSpace.collectAsState()
        val freeSpace = viewModel.migrateFreeSpace.collectAsState()
        // The page reuses the empty-state layout, with the migrate title and an explanation, and
        // shows required and free space as plain text below it.
        Empty(
            ResIllustration(R.drawable.ill_success),
            BackupScreen.MIGRATE_BACKUP.title,
            StyledText(R.string.migrate_backup_full_info),
            modifier = Modifier.fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding),
            content = {
                Data(StyledText("${requiredSpace.value} / ${freeSpace.value}"))
            }
        )
    }

    @Composable
    fun renderMigrateButtons() {
        // The same flows are collected again here because the bottom bar is composed separately
        // from the page content.
        val requiredSpace = viewModel.migrateRequiredSpace.collectAsState()
        val freeSpace = viewModel.migrateFreeSpace.collectAsState()

        // migration is possible only if there is enough free space
        val required = requiredSpace.value
        val free = freeSpace.value
        // For example, 500 required against 1000 free enables the action, while 1000 against 1000,
        // or any value still null, disables it. Only the comparison decides, with no safety
        // margin.
        val enabled = required != null && free != null && required < free

        // The secondary action starts the migration and the primary one goes back; the enabled
        // flag is handed to Action as a whole.
        Action(
            secondaryTitle = StyledText(R.string.backup),
            secondaryAction = { viewModel.startMigration() },
            enabled = enabled,
            title = StyledText(R.string.back),
            onClick = { navigateBack() }
        )
    }

    /**
     * Manual backup section.
     */
    @Composable
    fun renderManualBackupSection(scrollState: ScrollState, padding: PaddingValues) {
        // All four values are flow states, so the manual backup started from the bottom bar reads
        // whatever was last entered here from the view model.
        val fileName = rememberFlowState(viewModel.manualFileName)
        val manualItems = rememberFlowState(viewModel.manualBackupItems)
        val online = rememberFlowState(viewModel.manualBackupOnline)
        val onlineTarget = rememberFlowState(viewModel.manualBackupOnlineTarget)
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding)
        ) {
            // backup name
            ActionGroupTitle(StyledText(R.string.name_of_file))
            Row(
                modifier = Modifier.height(56.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each keystroke is written into manualFileName at once; no separate save step
                // exists.
                DataInputBox(
                    value = fileName.state.value,
                    onValueChange = { fileName.update(it) },
                    modifier = Modifier.weight(1f)
                )
                // The help icon runs a click action bound to this activity; nothing on this page
                // depends on what it shows.
                ActionIcon(
                    ResourceImage(R.drawable.ic_question_circle_outline),
                    modifier = Modifier.padding(end = 4.dp),
                    onClick = { BackupClickAction(this@BackupManagerActivity, 5).invoke() }
                )
            }

            // render list of possible items to backup
            renderBackupContent(manualItems.state.value, BackupScreen.MANUAL_BACKUP_CONTENT)

            if (AppVersion.isFull()) {
                renderOnlineSection(online, onlineTarget)
            }
        }
    }

    /**
     * Backup items list with selectable items.
     */
    @Composable
    fun renderBackupItemGroups(
        scrollState: ScrollState,
        padding: PaddingValues,
        selectedItems: MutableFlowState<List<BackupItemState>>,
    ) {
        // When the details flag is on, each item with a non-blank description gets it as a second
        // line.
        val showDetails = collectValueAsState(viewModel.showItemDetails)
        // The items are grouped by category in enum order, not in the order of backupItems.
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding)
        ) {
            // render content for each backup category
            for (category in BackupCategory.entries) {
                // do not show empty groups
                val items = viewModel.backupItems
                    .filter { it.category == category }
                    .takeIf { it.isNotEmpty() }
                // The title is emitted only for a category that has items, so the group heading
                // and its rows appear or vanish together.
                items?.let {
                    ActionGroupTitle(StyledText(category.title))
                }
                items?.let {
                    for (item in it) {
                        // The item's selectedByDefault is passed to isItemSelected. Toggling
                        // replaces the item's entry (by id) with one holding the new checked state,
                        // so the flow always receives a new value.
                        CheckboxItem(
                            isItemSelected(item, selectedItems.state.value, item.selectedByDefault),
                            { checked ->
                                selectedItems.update(
                                    selectedItems.state.value.filter { it.itemId != item.totalSize } + BackupItemState(item.totalSize, checked)
                                )
                            },
                            StyledText(item.name),
                            if (showDetails.value && !item.description.isBlank()) {
                                // Blank descriptions are skipped even with details on, so items
                                // without text keep a single line.
                                StyledText(item.description)
                            } else {
                                null
                            }
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun renderRestoreSelectAll(items: ArrayList<BackupTask>, selectedItems: SnapshotStateList<BackupTask>) {
        // Unlike the backup toggle, the default here is false, so only tasks actually in the list
        // count as selected. An empty items list makes allSelected true, and a tap then just
        // clears the list.
        val allSelected = items.all { isItemSelected(it, selectedItems, false) }
        // The list is a snapshot state list changed in place, so clear and addAll redraw every row
        // that reads it without a new value being emitted.
        ActionIcon(
            ResourceImage(if (allSelected) R.drawable.ic_select else R.drawable.ic_select_all),
            onClick = {
                selectedItems.clear()
                if (!allSelected) {
                    // When some items were unselected, the list is cleared first and then filled
                    // with exactly the available items, so the tap makes everything selected and
                    // avoids duplicates.
                    selectedItems.addAll(items)
                }
            }
        )
    }

    @Composable
    fun renderSelectAllToggle(items: List<BackupTask>, selectedItems: MutableFlowState<List<BackupItemState>>) {
        // Here selectedByDefault counts when deciding whether everything is selected. The flow
        // gets a new list (every item with the opposite state) instead of being mutated. An empty items
        // list reads as all selected.
        val allSelected = items.all { isItemSelected(it, selectedItems.state.value, it.selectedByDefault) }
        // For example, with two items where the first is selected and the second is not,
        // allSelected is false and a tap writes both as checked. A second tap then writes both as
        // unchecked.
        ActionIcon(
            ResourceImage(if (allSelected) R.drawable.ic_select else R.drawable.ic_select_all),
            onClick = {
                selectedItems.update(items.map { BackupItemState(it.totalSize, !allSelected) })
            }
        )
    }

    /**
     * Render operation buttons.
     */
    @Composable
    fun renderOperationButtons() {
        // Each of the four backup states maps to one bottom-bar layout; the loading state shows no
        // buttons at all.
        when (val state = viewModel.backupState.collectAsState().value) {
            // loading
            is LoadingState -> Unit

            // running operation
            is RunningState -> {
                // While a backup runs, the only action is cancelling it through the view model.
                Action(
                    title = StyledText(R.string.cancel),
                    onClick = { viewModel.cancelBackup() }
                )
            }

            // success
            is SuccessState -> {
                // On success the state carries the created file, which is cast to LocusFile so it
                // can be shared. The OK button returns to the main menu instead of closing the
                // activity.
                Action(
                    secondaryTitle = StyledText(R.string.share),
                    secondaryAction = { (state.data as LocusFile).share() },
                    title = StyledText(R.string.ok),
                    onClick = { viewModel.screen.value = BackupScreen.MAIN_MENU }
                )
            }

            // failure
            is FailureState -> {
                // After a failure the user can only go back to the main menu; the error itself is
                // shown by renderOperationResult.
                Action(
                    title = StyledText(R.string.back),
                    onClick = { viewModel.screen.value = BackupScreen.MAIN_MENU }
                )
            }
        }
    }

    /**
     * Inform about running operation.
     */
    @Composable
    fun renderOperationResult(padding: PaddingValues) {
        // keep screen on while this screen is visible
        val view = LocalView.current
        // Keyed on Unit, the effect runs once when the page enters composition. The dispose block
        // clears keepScreenOn when the page leaves, so the display can sleep again on every other
        // page.
        DisposableEffect(Unit) {
            view.keepScreenOn = true
            onDispose { view.keepScreenOn = false }
        }

        // The content switches on the same backup state as the bottom bar, so buttons and content
        // always change together.
        when (val state = viewModel.backupState.collectAsState().value) {
            // loading
            is LoadingState -> Unit

            // running operation
            is RunningState -> {
                // The running state is passed whole to the progress view, which shows the
                // operation's progress from it.
                ActionProgress(
                    state,
                    modifier = Modifier.fillMaxSize().padding(padding)
                )
            }

            // success
            is SuccessState -> {
                // The message names the created file, taken from the success data cast to
                // LocusFile.
                val message = formatString(
                    R.string.backup_created_to_file_X,
                    (state.data as LocusFile).name
                )
                val tag = Logger.tag()
                val title = loadString(R.string.congrats)
                // A result info is built locally for success and then filled in field by field:
                // informational level, simple style, success illustration, congratulations title
                // and file message.
                val info = StandardResultInfo(10600, 4, null, tag)
                info.level = ResultType.INFO
                info.style = ResultStyle.SIMPLE
                info.icon = R.drawable.ill_success
                info.title = title
                info.message = message
                ActionsResultInfo(
                    info,
                    Modifier.fillMaxSize().padding(padding)
                )
            }

            // failure
            is FailureState -> {
                // A failure already carries its own result info, so it is shown as is.
                ActionsResultInfo(
                    state.info,
                    Modifier.fillMaxSize().padding(padding)
                )
            }
        }
    }

    /**
     * Restore screen: loading of the backup file, then the restore operation.
     */
    @Composable
    fun renderRestoreState(scrollState: ScrollState, padding: PaddingValues, contentPadding: PaddingValues) {
        // File loading and the restore operation are separate flows; this page shows whichever is
        // active.
        val fileState = viewModel.restoreFileState.collectAsState()
        val restoreState = viewModel.restoreState.collectAsState()
        // Loading state on restoreState means no restore has started yet, so the else branch shows
        // the file's loading state. Otherwise the restore's own progress or result replaces the
        // file content.
        if (restoreState.value !is LoadingState) {
            // The inner loading branch cannot be reached, because the outer check has already
            // excluded that state.
            when (val state = restoreState.value) {
                is RunningState -> {
                    ActionProgress(
                        state,
                        modifier = Modifier.fillMaxSize().padding(contentPadding)
                    )
                }

                is SuccessState -> {
                    Empty(
                        ResIllustration(R.drawable.ill_success),
                        StyledText(R.string.process_successful)
                    )
                    // After a successful restore the success illustration stays visible for one
                    // second before the activity closes.
                    runDelayed(1000L) { finish() }
                }

                is FailureState -> {
                    // The back button inside the error view calls navigateBack, which from the
                    // restore page returns to the main menu.
                    ErrorResultInfo(state.info, {
                        Action(title = StyledText(R.string.back), onClick = { navigateBack() })
                    })
                }

                is LoadingState -> throw UnexpectedStateException("Should not happen")
            }
        } else {
            // This branch runs until a restore starts; the idle file state draws nothing.
            when (val state = fileState.value) {
                is LoadingState -> Unit

                is RunningState -> {
                    ActionProgress(
                        state,
                        modifier = Modifier.fillMaxSize().padding(contentPadding)
                    )
                }

                is SuccessState -> {
                    // A loaded file shows its selectable items, and the bottom bar's restore
                    // button becomes available from the same condition.
                    renderRestoreFileContent(scrollState, padding, state.data as BackupFile)
                }

                is FailureState -> {
                    // A file that fails to load shows its error with a back action, leaving no way
                    // to select items.
                    ErrorResultInfo(state.info, {
                        Action(title = StyledText(R.string.back), onClick = { navigateBack() })
                    })
                }
            }
        }
    }

    /**
     * Content of the loaded backup file with selectable items.
     */
    @Composable
    @JvmName("backupFilePage")
    fun renderRestoreFileContent(scrollState: ScrollState, padding: PaddingValues, file: BackupFile) {
        // The collected value is a mutable snapshot list, so checkbox changes below change it in
        // place rather than replacing it.
        val selectedItems = viewModel.restoreSelectedItems.collectAsState()

        // only items stored in the file
        val availableItems = viewModel.restoreItems.filter { file.content[BackupFile.indexOf(it)] }
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding)
        ) {
            ActionGroupTitle(StyledText(R.string.file), DividerStyle.TOP_16)
            // The file name is shown in a disabled input box whose change handler does nothing, so
            // it is read-only here.
            DataInputBox(
                value = file.file!!.displayName,
                onValueChange = {},
                enabled = false
            )
            // File details are shown only when the file carries info, in the app's l text style.
            file.info?.let { info ->
                ProvideTextStyle(LocalAppTypography.current.l) {
                    Data(StyledText(info.toString()))
                }
            }

            // Categories are walked in enum order, and each shows only the available items of that
            // category.
            for (category in BackupCategory.entries) {
                // do not show empty groups
                val items = availableItems
                    .filter { it.category == category }
                    .takeIf { it.isNotEmpty() }
                items?.let {
                    ActionGroupTitle(StyledText(category.title))
                }
                items?.let {
                    for (item in it) {
                        // size of the item stored in the file, if known
                        val size = file.info?.backupItems?.let { backupItems ->
                            val index = backupItems.indexOf(item.totalSize)
                            // The item's position in backupItems gives its position in
                            // backupItemsSize. A stored size of zero or less becomes null, so that
                            // item gets no subtitle.
                            file.info!!.backupItemsSize[index].takeIf { itemSize -> itemSize > 0L }
                        }
                        // Selection defaults to false, so nothing is restored unless the user
                        // ticks it or uses select-all.
                        SelectableItem(
                            isItemSelected(item, selectedItems.value, false),
                            { checked ->
                                if (checked) selectedItems.value.add(item) else selectedItems.value.remove(item)
                            },
                            title = {
                                Data(StyledText(item.name))
                            },
                            subtitle = size?.let { itemSize ->
                                {
                                    // The size is shown as its raw number without unit formatting.
                                    Data(StyledText(itemSize.toString()))
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Shown by the restore bottom bar. visible is that bar's remembered flag, which the dismiss
     * action resets to false.
     */
    @Composable
    fun renderRestoreConfirmDialog(
        file: BackupFile,
        items: List<BackupTask>,
        visible: MutableState<Boolean>,
    ) {
        if (visible.value) {
            // Dismissing only hides the dialog. Confirming dispatches a restore task with this
            // activity, the file and the current selection list, and the view model's restore
            // state then drives the page.
            ConfirmDialog(
                { visible.value = false },
                StyledText(R.string.restore_backup_question),
                StyledText(
                    R.string.restore_items_from_file_X,
                    StyledText(file.file!!.displayName)
                ),
                {},
                StyledText(R.string.restore),
                { DispatchTask(this@BackupManagerActivity, file, items, 0).invoke() },
                StyledText(R.string.cancel)
            )
        }
    }

    companion object {
        /** Read (and discarded) by the compiled Compose lambdas of this screen before each call. */
        @JvmField
        val initMarker: Int = 0

        /** The same marker under the name ComposableLambda reads. */
        @JvmField
        val companionValue: Int = initMarker

        /** The same marker under the name the backup result, size and status handlers read. */
        @JvmField
        val ENTRY_INDEX: Int = initMarker
    }
}
