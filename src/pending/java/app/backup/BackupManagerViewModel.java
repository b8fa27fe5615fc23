package app.backup;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.SavedStateHandle;

import app.log.ResultInfo;

import app.backup2.BackupMode;
import app.backup2.BackupTask;

import app.classmap.CommonUtils;
import app.model.FileEntry;

import app.coordinate.CoordUtils;
import app.coordinate.RootDirectoryManager;
import app.coordinate.ServiceHelpers;

import app.dialog.EventViewModel;

import app.dirs.AppRootDirs;

import app.file.LocusFile;

import app.util5.AppHelper;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.backup.BackupFile;

import forms.FormStateHolder;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.ViewModelKt;

/**
 * Backing state for the backup manager screens. The o1_2 holders are seeded from preferences read
 * once here, so preference changes made elsewhere afterwards are not picked up.
 */
public final class BackupManagerViewModel extends EventViewModel {
    public final MutableStateFlow<BackupScreen> screen = StateFlowKt.MutableStateFlow(BackupScreen.MAIN_MENU);
    public final List backups = ServiceHelpers.getPrefs().getItems();
    public final ArrayList userBackups;
    public final ArrayList migrateBackups;
    public final MutableStateFlow storageState;
    public final MutableStateFlow sizeLabel;
    public final MutableStateFlow count;
    public final MutableStateFlow totalCount;
    public final MutableStateFlow hasBackup;
    public final MutableStateFlow lastBackup;
    public final MutableStateFlow manualName;
    public final MutableStateFlow manualContent;
    public final MutableStateFlow useManualDirectory;
    public final MutableStateFlow manualDirectory;
    public final MutableStateFlow pendingAction;
    public final MutableStateFlow pendingResult;
    public final FormStateHolder loadingState;
    public final MutableStateFlow restoreList;
    public final FormStateHolder errorLog;
    public final FormStateHolder warningLog;
    public final PrefBoolean contentDescription;
    /** Items that the automatic backup holds (the state that getAutoBackupItems returns). */
    public final MutableStateFlow<List<BackupItemState>> autoBackupItems;
    /** Items that a manual backup holds (the state that getManualBackupItems returns). */
    public final MutableStateFlow<List<BackupItemState>> manualBackupItems;
    /** Backup tasks that a backup file can restore, as getRestoreItems returns them. */
    public final List<BackupTask> contentTypes = (List<BackupTask>) backups;

    public BackupManagerViewModel(SavedStateHandle savedState) {
        super();
        // A task whose modes include both USER and MIGRATE lands in both lists. Each list keeps
        // the order of backups.
        Iterable<BackupTask> iterable = this.backups;
        ArrayList arrayList = new ArrayList();
        for (BackupTask backupTask : iterable) {
            if (kotlin.collections.ArraysKt.contains(backupTask.getModes(), BackupMode.USER)) {
                arrayList.add(backupTask);
            }
        }
        this.userBackups = arrayList;
        Iterable<BackupTask> iterable2 = this.backups;
        ArrayList arrayList2 = new ArrayList();
        for (BackupTask backupTask2 : iterable2) {
            if (kotlin.collections.ArraysKt.contains(backupTask2.getModes(), BackupMode.MIGRATE)) {
                arrayList2.add(backupTask2);
            }
        }
        this.migrateBackups = arrayList2;
        this.storageState = StateFlowKt.MutableStateFlow(BackupManager.autoBackupEnabled.getValue2());
        this.sizeLabel = StateFlowKt.MutableStateFlow(BackupManager.parseBackupEntries(BackupManager.autoBackupContent));
        this.autoBackupItems = (MutableStateFlow<List<BackupItemState>>) sizeLabel;
        // Numbers are held as text, so repeat days 7 becomes "7".
        this.count = StateFlowKt.MutableStateFlow(String.valueOf(((Number) BackupManager.autoBackupRepeatDays.getValue2()).intValue()));
        this.totalCount = StateFlowKt.MutableStateFlow(String.valueOf(((Number) BackupManager.autoBackupKeepBackups.getValue2()).intValue()));
        // hasBackup is true only if getBackupRoot() is non-null at construction; lastBackup calls
        // it again separately.
        this.hasBackup = StateFlowKt.MutableStateFlow(Boolean.valueOf(BackupManager.getBackupRoot() != null));
        this.lastBackup = StateFlowKt.MutableStateFlow(BackupManager.getBackupRoot());
        this.manualName = StateFlowKt.MutableStateFlow(CoordUtils.fileNameFormat.format(new Date(System.currentTimeMillis())));
        this.manualContent = StateFlowKt.MutableStateFlow(BackupManager.parseBackupEntries(BackupManager.manualBackupContent));
        this.manualBackupItems = (MutableStateFlow<List<BackupItemState>>) manualContent;
        // A blank stored value gives null without parsing. useManualDirectory is true only when
        // parsing returns non-null, and the preference is read a second time for manualDirectory.
        String str = (String) BackupManager.manualBackupCloudStorage.getValue2();
        this.useManualDirectory = StateFlowKt.MutableStateFlow(Boolean.valueOf((AppHelper.isNotBlankText(str) ? FileEntry.fromJson(str) : null) != null));
        String str2 = (String) BackupManager.manualBackupCloudStorage.getValue2();
        this.manualDirectory = StateFlowKt.MutableStateFlow(AppHelper.isNotBlankText(str2) ? FileEntry.fromJson(str2) : null);
        this.pendingAction = StateFlowKt.MutableStateFlow(null);
        this.pendingResult = StateFlowKt.MutableStateFlow(null);
        this.loadingState = new FormStateHolder();
        this.restoreList = StateFlowKt.MutableStateFlow(new SnapshotStateList());
        this.errorLog = new FormStateHolder();
        this.warningLog = new FormStateHolder();
        // Persisted under this key, defaulting to false.
        this.contentDescription = new PrefBoolean("KEY_BACKUP_MANAGER_CONTENT_DESCRIPTION", false);
        // restore directly when started with a backup file
        if (savedState.contains("backupFile")) {
            // On this path the constructor returns early, so the space measuring launched below
            // never runs.
            try {
                BackupFile backupFile = new BackupFile();
                Object obj = savedState.get("backupFile");
                // Only IOException is caught, so a saved value that is not a byte[] throws
                // ClassCastException out of the constructor.
                backupFile.read((byte[]) obj);
                LocusFile locusFile = backupFile.file;
                restoreBackup(locusFile);
                return;
            } catch (IOException e) {
                // Logs only if the category priority threshold is 6 or lower, and falls back to
                // LoggerDefault when no logger is set. Because of the return, the screen stays on
                // MAIN_MENU with no load started.
                LogCategory logCategory = LogCategory.DEFAULT;
                if (logCategory.minPriority.value <= 6) {
                    ILogger iLogger = Logger.logger;
                    if (iLogger == null) {
                        iLogger = LoggerDefault.INSTANCE;
                    }
                    iLogger.logError(Logger.buildTag(logCategory, null), "init()", e);
                }
                return;
            }
        }
        // Normal start without a saved backup file: the space that the migration backup needs and
        // the free space of the default root, which the migrate screen shows and compares, are
        // measured in the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            File rootDir = RootDirectoryManager.getRootDir();
            long requiredSpace = 0L;
            for (Object item : migrateBackups) {
                requiredSpace += ((BackupTask) item).getFileSize(rootDir);
            }
            pendingAction.setValue(requiredSpace);
            pendingResult.setValue(AppRootDirs.getDefaultRootDir().getUsableSpace());
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * The screen and loading state are set before the task starts, so the restore screen shows
     * progress right away.
     */
    public final void restoreBackup(LocusFile locusFile) {
        this.screen.setValue(BackupScreen.RESTORE);
        FormStateHolder.showLoading(this.loadingState, 0, null, null, null, 15);
        // A fresh list replaces any earlier restore results, so stale entries are never shown.
        this.restoreList.setValue(new SnapshotStateList());
        kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // The file is read as an opened backup (ExportTaskHelper kind 23): a BackupFile analysed for
        // its items, which the restore screen lists from restoreFileState.
        BuildersKt.launch(viewModelScope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            BackupFile backupFile = new BackupFile();
            backupFile.file = locusFile;
            if (backupFile.analyze2(false)) {
                loadingState.setSuccess(backupFile);
            } else {
                FormStateHolder.dispatch(loadingState, new ResultInfo(-1, 4, null, com.dradenia.android.library.logger.Logger.getCallerInfo()));
            }
            return kotlin.Unit.INSTANCE;
        });
    }
    /** Opens the restore screen and starts loading the backup file {@code locusFile}; see {@link #restoreBackup}. */
    public final void loadRestoreFile(LocusFile locusFile) {
        restoreBackup(locusFile);
    }

    /** Whether the content screens show details of each item, kept in contentDescription. */
    private MutableStateFlow<Boolean> showItemDetails;

    public final MutableStateFlow<Boolean> getShowItemDetails() {
        if (showItemDetails == null) {
            showItemDetails = StateFlowKt.MutableStateFlow(contentDescription.getValue());
        }
        return showItemDetails;
    }

    public final void setShowItemDetails(boolean show) {
        contentDescription.setValue(show);
        getShowItemDetails().setValue(show);
    }

    /** Automatic backup switched on. */
    public final MutableStateFlow<Boolean> getAutoBackupEnabled() {
        return (MutableStateFlow<Boolean>) storageState;
    }

    /** Items that the automatic backup holds. */
    public final MutableStateFlow<List<BackupItemState>> getAutoBackupItems() {
        return (MutableStateFlow<List<BackupItemState>>) sizeLabel;
    }

    /** Days between automatic backups, as text. */
    public final MutableStateFlow<String> getAutoBackupFrequency() {
        return (MutableStateFlow<String>) count;
    }

    /** Number of automatic backups kept, as text. */
    public final MutableStateFlow<String> getAutoBackupKeepCount() {
        return (MutableStateFlow<String>) totalCount;
    }

    /** Automatic backups go to a cloud storage. */
    public final MutableStateFlow<Boolean> getAutoBackupOnline() {
        return (MutableStateFlow<Boolean>) hasBackup;
    }

    /** Cloud storage directory of the automatic backups. */
    public final MutableStateFlow getAutoBackupOnlineTarget() {
        return lastBackup;
    }

    /** Items that a manual backup holds. */
    public final MutableStateFlow<List<BackupItemState>> getManualBackupItems() {
        return (MutableStateFlow<List<BackupItemState>>) manualContent;
    }

    /** File name of a manual backup, the current date and time by default. */
    public final MutableStateFlow<String> getManualFileName() {
        return (MutableStateFlow<String>) manualName;
    }

    /** A manual backup goes to a cloud storage. */
    public final MutableStateFlow<Boolean> getManualBackupOnline() {
        return (MutableStateFlow<Boolean>) useManualDirectory;
    }

    /** Cloud storage directory of manual backups. */
    public final MutableStateFlow getManualBackupOnlineTarget() {
        return manualDirectory;
    }

    /** Backup tasks that a user backup can hold. */
    public final List<BackupTask> getBackupItems() {
        return (List<BackupTask>) userBackups;
    }

    /** Backup tasks that a backup file can restore. */
    public final List<BackupTask> getRestoreItems() {
        return (List<BackupTask>) backups;
    }

    /** State of the backup file chosen for restore (loading, then its content). */
    public final FormStateHolder getRestoreFileState() {
        return loadingState;
    }

    /** Items picked for restore. */
    public final MutableStateFlow<SnapshotStateList<BackupTask>> getRestoreSelectedItems() {
        return (MutableStateFlow<SnapshotStateList<BackupTask>>) restoreList;
    }

    /** Progress and result of a running restore. */
    public final FormStateHolder getRestoreState() {
        return errorLog;
    }

    /** The restore state under the names the restore start and coroutine use (DispatchTask kind 0, MultiTaskSuspendLambda kind 1). */
    public final FormStateHolder getProgressState() {
        return errorLog;
    }

    public final FormStateHolder getRestoreEvents() {
        return errorLog;
    }

    /** Progress and result of a running backup. */
    public final FormStateHolder getBackupState() {
        return warningLog;
    }

    /** Space that the migration backup needs. */
    public final MutableStateFlow<Long> getMigrateRequiredSpace() {
        return pendingAction;
    }

    /** Free space for the migration backup. */
    public final MutableStateFlow<Long> getMigrateFreeSpace() {
        return pendingResult;
    }
}
