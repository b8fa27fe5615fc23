package app.load

/** The name under which MultiCaseSuspendLambda imports BackupOperationState (the export screens' task state). */
typealias LoadState = app.state.BackupOperationState
