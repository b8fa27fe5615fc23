package app.outcome

/** The name under which MultiTaskSuspendLambda imports ApiError (BackupManager.backupDataSync's failed result). */
typealias Failure = app.api.ApiError
