package app.operation

/** The name under which DirectoryPickerCallback imports the state of a screen's task (the state it hands to MoveCustomDirFragment.applyState). */
typealias BackupOperationState = app.state.BackupOperationState
