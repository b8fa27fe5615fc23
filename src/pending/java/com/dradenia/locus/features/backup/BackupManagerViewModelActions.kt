package com.dradenia.locus.features.backup

import androidx.lifecycle.viewModelScope
import app.backup.BackupHelper
import app.backup.BackupManager
import app.backup.BackupManagerViewModel
import app.backup.BackupScreen
import app.api.ApiError
import app.api.ApiSuccess
import app.backup2.BackupTask
import app.common.ResourceStrings
import app.coordinate.CoordUtils
import app.file.LocusFile
import app.model.FileEntry
import app.toast.ToastUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.logD
import forms.FormStateHolder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Starts a manual backup of the items picked on the manual backup screen. The checks run in this
 * order: some content is selected, the file name is not blank, and a directory is set when the
 * online target is switched on; the first failing one shows a warning and nothing is started.
 * Content and target are stored before the backup runs, so they are kept even if it fails.
 */
fun BackupManagerViewModel.startManualBackup() {
    val content = manualBackupItems.value
    // A task is selected when its entry in the content is enabled; a type with no entry keeps the
    // task's own flag.
    val selected = (backupItems as List<BackupTask>).filter { BackupHelper.isItemEnabled(it, content, it.enabled) }
    val name = manualFileName.value
    val online = manualBackupOnline.value
    val target = manualBackupOnlineTarget.value as FileEntry?
    val invalid = when {
        selected.isEmpty() -> R.string.backup_manager_content
        name.isNullOrBlank() -> R.string.name
        online && target == null -> R.string.directory
        else -> 0
    }
    if (invalid != 0) {
        ToastUtils.showShortWarning(ResourceStrings.getString(R.string.invalid_value) + ": " + ResourceStrings.getString(invalid))
        return
    }
    BackupManager.saveBackupEntries(BackupManager.manualBackupContent, content)
    // Without an online target the stored one is cleared rather than left at its old value.
    BackupManager.manualBackupCloudStorage.value = if (online) target!!.toJson() else ""
    runBackup(name, selected, if (online) target else null)
}

/**
 * Backs up the items that take part in a migration into a file named by the current time and
 * "_migrate".
 */
fun BackupManagerViewModel.startMigration() {
    logD("startMigrateBackup()")
    val name = CoordUtils.fileNameFormat.format(Date(System.currentTimeMillis())) + "_migrate"
    runBackup(name, migrateBackups as List<BackupTask>, null)
}

/**
 * Cancels the running backup and returns to the main menu. Only the jobs of the view model are
 * cancelled, so later operations can still start in its scope.
 */
fun BackupManagerViewModel.cancelBackup() {
    viewModelScope.coroutineContext.cancelChildren()
    screen.value = BackupScreen.MAIN_MENU
}

// Switches to the task screen and runs the backup on the IO dispatcher; progress, the created
// file or the error go to backupState. A created file is queued for upload when a target is set.
private fun BackupManagerViewModel.runBackup(name: String, tasks: List<BackupTask>, target: FileEntry?) {
    screen.value = BackupScreen.BACKUP_TASK
    // A previous run's progress is not shown: the state starts again at 0 with the working text.
    FormStateHolder.showLoading(backupState, 0, ResourceStrings.getString(R.string.working), null, null, 13)
    viewModelScope.launch(Dispatchers.IO) {
        val context = coroutineContext
        val result = BackupManager.backupDataSync(name, tasks, false) { progress, message, item ->
            // A cancelled job stops the backup at its next progress report.
            context.ensureActive()
            FormStateHolder.showLoading(backupState, progress, message, item, null, 8)
        }
        if (!isActive) return@launch
        when (result) {
            is ApiSuccess -> {
                val file = result.value as LocusFile
                backupState.setSuccess(file)
                if (target != null) {
                    BackupManager.scheduleBackup(file, false, target)
                }
            }
            is ApiError -> FormStateHolder.dispatch(backupState, result.error)
            else -> {}
        }
    }
}
