package app.backupitems

/** A backup task under the name the restore coroutine (MultiTaskSuspendLambda kind 1) imports. */
typealias BackupItem = app.backup2.BackupTask
