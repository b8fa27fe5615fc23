package app.backup

/** The state of a screen's task, as [app.state.BackupOperationState] (what ImportActivity.handleEvent takes). */
typealias BackupOperationState = app.state.BackupOperationState
