package app.backup

import forms.FormStateHolder
import kotlin.jvm.internal.Ref

/**
 * Progress of a backup job (percent, status text, current file) shown in the backup manager's
 * state as runBackup shows it: kind 0 the restore (restoreState), others the backup and migration
 * (backupState, the warningLog that BackupMigrationContinuation reports to).
 */
class BackupCallback(private val viewModel: BackupViewModel, private val kind: Int) : (Int, String, String?) -> Unit {
    override fun invoke(progress: Int, status: String, fileName: String?) {
        FormStateHolder.showLoading(if (kind == 0) viewModel.restoreState else viewModel.backupState, progress, status, fileName, null, 8)
    }
}

/** The name the restore and backup coroutines (MultiTaskSuspendLambda kinds 1, 2) build it under. */
typealias BackupProgressListener = BackupCallback

/** The restore's per-file progress: [BackupSizeCounter] kind 0 (the current entry's share of [totalBytes]). */
fun RestoreProgress(
    currentEntry: Ref.ObjectRef<*>,
    callback: BackupCallback,
    totalBytes: Long,
    processedBytes: Ref.LongRef,
    analysisDone: Ref.BooleanRef
): BackupSizeCounter = BackupSizeCounter(currentEntry, callback, processedBytes, totalBytes, analysisDone, 0)
