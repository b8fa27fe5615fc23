package app.outcome

/** The name under which MultiTaskSuspendLambda imports ApiSuccess (BackupManager.backupDataSync's result). */
typealias Success = app.api.ApiSuccess
