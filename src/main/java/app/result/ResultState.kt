package app.result

/** The name under which PurchaseVerifier imports the state of a task: not done, done with a result, or failed. */
typealias ResultState = app.state.BackupOperationState
