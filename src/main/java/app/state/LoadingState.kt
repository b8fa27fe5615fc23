package app.state

/**
 * The name under which ManageLicenseFragment reads the running state of its licence load: the
 * screen's `when` over one load state (with [LoadSuccess] for the loaded data and [ErrorState] for a
 * problem) shows the loading indicator for it, which is [RunningState] of [BackupOperationState].
 */
typealias LoadingState = RunningState
