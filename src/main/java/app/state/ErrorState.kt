package app.state

/**
 * The name under which ManageLicenseFragment reads the failed state of its licence load: the
 * screen's `when` over one load state (with [LoadSuccess] for the loaded data and [LoadingState]
 * while it runs) shows an InfoDialog of the state's ResultInfo for it, which is [DialogState] of
 * [BackupOperationState].
 */
typealias ErrorState = DialogState
