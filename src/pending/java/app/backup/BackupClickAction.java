/*
 * Runs one backup manager screen action, chosen by the actionId fixed at construction, when
 * invoked as a Function0 click handler. Most ids either navigate back, finish the activity, or
 * switch viewModel.screen to another BackupScreen. Ids 1, 10 and 12 do the real work: they start a
 * migration backup, check and launch a manual backup, or check and save the automatic backup
 * settings. Long work is launched on IoDispatcher in the view model's scope, after the screen has
 * moved to BACKUP_TASK and progress has been reset. Every branch returns VoidValue.INSTANCE, and
 * an id outside 0–18 (such as 19 from BackupDialogAction) falls to the default navigateBack.
 */
package app.backup;


import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.backup.BackupManagerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import textutil.TextChecks;
import app.common.ResourceStrings;
import core.DateFormats;
import app.coordinate.ServiceHelpers;
import coroutines.BlockingRunner;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.ui.Utils;
import kotlin.jvm.functions.Function0;
import app.gis.GisUtils;
import app.request.VoidValue;
import app.model.FileEntry;
import app.parse.ValueParser;
import prefs.PrefUpdater;
import progress.ProgressState;
import runners.BackupTaskRunner;
import scheduling.IoDispatcher;
import app.work.WorkSpecQuery;
import app.backup2.BackupTask;
import texts.Texts;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;
import viewmodel.ViewModelScope;
import androidx.lifecycle.ViewModelKt;

/**
 * One class serves many buttons; each instance stays bound to one activity and one actionId for
 * its whole life.
 */
public final class BackupClickAction implements Function0 {
    public final int actionId;
    public final BackupManagerActivity activity;

    public BackupClickAction(BackupManagerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        // Ids 0, 2, 4, 8, 9, 16 and the default all call navigateBack, and ids 3 and 7 finish the
        // activity, so reassigning an id changes only which button uses that behaviour.
        switch (actionId) {
            case 0:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.navigateBack();
                    return VoidValue.INSTANCE;
                }
            case 1:
                {
                    BackupManagerActivity activity = this.activity;
                    BackupManagerViewModel viewModel = activity.getViewModel();
                    LogCategory category = LogCategory.DEBUG;
                    // The log line is written only when the DEBUG category's minimum priority
                    // value is 3 or lower, and LoggerDefault is used when no logger has been
                    // installed.
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger).logInfo(Logger.buildTag(category, null),
                                "startMigrateBackup()");
                    }
                    // The screen switch and progress reset happen before the launch, so the task
                    // screen starts at 0 with the "working" label instead of showing stale
                    // progress from an earlier run.
                    viewModel.screen.setValue(BackupScreen.BACKUP_TASK);
                    ProgressState progress = viewModel.progress;
                    String working = ResourceStrings.getString(R.string.working);
                    ProgressState.update(progress, 0, working, null, null, 13);
                    // The backup name is the current time formatted by DateFormats.fileStamp with
                    // "_migrate" appended, so repeated migrations get distinct names as long as
                    // the timestamps differ.
                    String backupName = Texts.concat(DateFormats.fileStamp.format(new Date(System.currentTimeMillis())),
                            "_migrate");
                    kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                    // The job runs on IoDispatcher inside the view model's scope, which id 6
                    // cancels when the user aborts.
                    BlockingRunner.launch(scope, IoDispatcher.INSTANCE, null, new MigrateBackupJob(viewModel, backupName, null), 2);
                    return VoidValue.INSTANCE;
                }
            case 2:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.navigateBack();
                    return VoidValue.INSTANCE;
                }
            case 3:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.finish();
                    return VoidValue.INSTANCE;
                }
            case 4:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.navigateBack();
                    return VoidValue.INSTANCE;
                }
            case 5:
                {
                    BackupManagerActivity activity = this.activity;
                    // Shows an INFO-type dialog whose content is supplied by WorkSpecQuery(8).
                    DialogBuilder.show(new DialogBuilder(activity, DialogType.INFO, new WorkSpecQuery(8)));
                    return VoidValue.INSTANCE;
                }
            case 6:
                {
                    BackupManagerActivity activity = this.activity;
                    // Cancelling the view model's scope stops the migration or manual backup
                    // coroutines launched by ids 1 and 10 before the menu is shown again.
                    kotlinx.coroutines.CoroutineScopeKt.cancel(ViewModelKt.getViewModelScope(activity.getViewModel()), null);
                    activity.getViewModel().screen.setValue(BackupScreen.MAIN_MENU);
                    return VoidValue.INSTANCE;
                }
            case 7:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.finish();
                    return VoidValue.INSTANCE;
                }
            case 8:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.navigateBack();
                    return VoidValue.INSTANCE;
                }
            case 9:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.navigateBack();
                    return VoidValue.INSTANCE;
                }
            case 10:
                {
                    // start a manual backup of the selected content
                    ToastDuration duration = ToastDuration.SHORT;
                    BackupManagerActivity activity = this.activity;
                    BackupManagerViewModel viewModel = activity.getViewModel();
                    MutableStateFlow manualDirectory = viewModel.manualDirectory;
                    MutableStateFlow useManualDirectory = viewModel.useManualDirectory;
                    MutableStateFlow manualContent = viewModel.manualContent;
                    ArrayList tasks = viewModel.userBackups;
                    // A task is selected when its entry in manualContent is enabled, or when
                    // manualContent has no entry for it and task.enabled is true. For example, a
                    // task with enabled=true and a matching entry set to false is left out.
                    ArrayList selected = new ArrayList<>();
                    for (Object item : tasks) {
                        BackupTask task = (BackupTask) item;
                        if (BackupHelper.isItemEnabled(task, (List) manualContent.getValue(), task.enabled)) {
                            selected.add(item);
                        }
                    }
                    // The checks run in order (content, then name, then directory), and only the
                    // first failure shows a warning toast; nothing is saved or launched until all
                    // three pass.
                    if (selected.isEmpty()) {
                        String message = Utils.concat3(ResourceStrings.getString(R.string.invalid_value), ": ",
                                ResourceStrings.getString(R.string.backup_manager_content));
                        ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                        toast.text = message;
                        toast.show(0L);
                    } else {
                        String name = (String) viewModel.manualName.getValue();
                        // A null or blank manualName is rejected with an "invalid value: name"
                        // warning.
                        if (name != null && !TextChecks.isBlankText(name)) {
                            // The directory is required only while the manual-directory switch is
                            // on; with the switch off, a missing directory is accepted.
                            if ((Boolean) useManualDirectory.getValue() && manualDirectory.getValue() == null) {
                                String message = Utils.concat3(ResourceStrings.getString(R.string.invalid_value), ": ",
                                        ResourceStrings.getString(R.string.directory));
                                ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                                toast.text = message;
                                toast.show(0L);
                            } else {
                                List content = (List) manualContent.getValue();
                                // The content selection is stored in
                                // BackupManager.manualBackupContent before the run starts, even
                                // though the launched task receives the already filtered list.
                                BackupManager.saveBackupEntries(BackupManager.manualBackupContent, content);
                                FileEntry directory;
                                if ((Boolean) useManualDirectory.getValue()) {
                                    directory = (FileEntry) manualDirectory.getValue();
                                } else {
                                    directory = null;
                                }
                                PrefString directoryPref = BackupManager.manualBackupCloudStorage;
                                // "" is stored whenever the switch is off. Because of the check
                                // above, directory can only be null here when the switch is off,
                                // so a switched-on directory is always saved as its JSON.
                                if (directory == null) {
                                    PrefUpdater.setValue(directoryPref, "", false, false, 14);
                                } else {
                                    PrefUpdater.setValue(directoryPref, directory.toJson(), false, false, 14);
                                }
                                viewModel.screen.setValue(BackupScreen.BACKUP_TASK);
                                ProgressState progress = viewModel.progress;
                                String working = ResourceStrings.getString(R.string.working);
                                ProgressState.update(progress, 0, working, null, null, 13);
                                kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                                // The runner receives the name and the filtered task list and
                                // reports through the view model. Its progress starts from the
                                // state reset just above.
                                BlockingRunner.launch(scope, IoDispatcher.INSTANCE, null,
                                        new BackupTaskRunner(name, selected, viewModel, null, 2), 2);
                            }
                        } else {
                            String message = Utils.concat3(ResourceStrings.getString(R.string.invalid_value), ": ",
                                    ResourceStrings.getString(R.string.name));
                            ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                            toast.text = message;
                            toast.show(0L);
                        }
                    }
                    return VoidValue.INSTANCE;
                }
            case 11:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.getViewModel().screen.setValue(BackupScreen.MAIN_MENU);
                    return VoidValue.INSTANCE;
                }
            case 12:
                {
                    // save the automatic backup settings
                    ToastDuration duration = ToastDuration.SHORT;
                    BackupManagerActivity activity = this.activity;
                    BackupManagerViewModel viewModel = activity.getViewModel();
                    MutableStateFlow lastBackup = viewModel.lastBackup;
                    MutableStateFlow hasBackup = viewModel.hasBackup;
                    MutableStateFlow sizeLabel = viewModel.sizeLabel;
                    MutableStateFlow screen = viewModel.screen;
                    // When storageState is false, the settings are saved as disabled, reusing the
                    // stored content, repeat days, keep count and backup root, and the screen
                    // returns to the menu without any field checks. Turning automatic backup off
                    // therefore never fails.
                    if (!(Boolean) viewModel.storageState.getValue()) {
                        BackupManager.saveBackupSettings(false, BackupManager.parseBackupEntries(BackupManager.autoBackupContent),
                                ((Number) BackupManager.autoBackupRepeatDays.getValue()).intValue(),
                                ((Number) BackupManager.autoBackupKeepBackups.getValue()).intValue(),
                                BackupManager.getBackupRoot());
                        screen.setValue(BackupScreen.MAIN_MENU);
                    } else {
                        ArrayList tasks = viewModel.userBackups;
                        int enabledCount;
                        // The list held in sizeLabel supplies the per-task enable states here, in
                        // the same way manualContent does in id 10. A task without an entry counts
                        // when its own enabled flag is true.
                        if (tasks != null && tasks.isEmpty()) {
                            enabledCount = 0;
                        } else {
                            enabledCount = 0;
                            for (BackupTask task : (ArrayList<BackupTask>) tasks) {
                                if (BackupHelper.isItemEnabled(task, (List) sizeLabel.getValue(), task.enabled)
                                        && ++enabledCount < 0) {
                                    GisUtils.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        // The checks run in order (content, repeat, keep count, directory), and
                        // only the first failure shows a warning; the settings stay unsaved until
                        // all pass.
                        if (enabledCount == 0) {
                            String message = Utils.concat3(ResourceStrings.getString(R.string.invalid_value), ": ",
                                    ResourceStrings.getString(R.string.backup_manager_content));
                            ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                            toast.text = message;
                            toast.show(0L);
                        } else {
                            // The repeat value is parsed from viewModel.count with 0 as the first
                            // argument, and any result of 0 or below is rejected; for example "7"
                            // passes and "0" shows the repeat warning.
                            int repeat = ValueParser.parseInt(0, viewModel.count.getValue());
                            if (repeat <= 0) {
                                String message = Utils.concat3(ResourceStrings.getString(R.string.invalid_value), ": ",
                                        ResourceStrings.getString(R.string.repeat));
                                ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                                toast.text = message;
                                toast.show(0L);
                            } else {
                                // The keep count comes from viewModel.totalCount and follows the
                                // same rule: any value of 0 or below is rejected.
                                int keepCount = ValueParser.parseInt(0, viewModel.totalCount.getValue());
                                if (keepCount <= 0) {
                                    String message = Utils.concat3(ResourceStrings.getString(R.string.invalid_value), ": ",
                                            ResourceStrings.getString(R.string.keep_last_x_backups_part_1));
                                    ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                                    toast.text = message;
                                    toast.show(0L);
                                } else if ((Boolean) hasBackup.getValue() && lastBackup.getValue() == null) {
                                    String message = Utils.concat3(ResourceStrings.getString(R.string.invalid_value), ": ",
                                            ResourceStrings.getString(R.string.directory));
                                    ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                                    toast.text = message;
                                    toast.show(0L);
                                } else {
                                    List content = (List) sizeLabel.getValue();
                                    Object directory = lastBackup.getValue();
                                    // The directory is passed only while hasBackup is on;
                                    // otherwise null is saved even if lastBackup still holds a
                                    // value.
                                    BackupManager.saveBackupSettings(true, content, repeat, keepCount,
                                            (FileEntry) (((Boolean) hasBackup.getValue()).booleanValue() ? directory : null));
                                    ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.process_successful);
                                    screen.setValue(BackupScreen.MAIN_MENU);
                                }
                            }
                        }
                    }
                    return VoidValue.INSTANCE;
                }
            case 13:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.getViewModel().screen.setValue(BackupScreen.MAIN_MENU);
                    return VoidValue.INSTANCE;
                }
            case 14:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.getViewModel().screen.setValue(BackupScreen.MANUAL_BACKUP);
                    return VoidValue.INSTANCE;
                }
            case 15:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.getViewModel().screen.setValue(BackupScreen.AUTOMATIC_BACKUP);
                    return VoidValue.INSTANCE;
                }
            case 16:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.navigateBack();
                    return VoidValue.INSTANCE;
                }
            case 17:
                {
                    BackupManagerActivity activity = this.activity;
                    // Opens the sync handler from the preferences service for this activity,
                    // passing 200.
                    ServiceHelpers.getPrefs().getSyncHandler().open(activity, 200);
                    return VoidValue.INSTANCE;
                }
            case 18:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.getViewModel().screen.setValue(BackupScreen.MIGRATE_BACKUP);
                    return VoidValue.INSTANCE;
                }
            default:
                {
                    BackupManagerActivity activity = this.activity;
                    activity.navigateBack();
                    return VoidValue.INSTANCE;
                }
        }
    }
}
