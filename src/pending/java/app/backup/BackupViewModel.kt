package app.backup

/**
 * The backup manager's view model under the name the restore and backup coroutines import:
 * DispatchTask kind 0 hands BackupManagerActivity.viewModel to MultiTaskSuspendLambda kind 1.
 */
typealias BackupViewModel = BackupManagerViewModel
