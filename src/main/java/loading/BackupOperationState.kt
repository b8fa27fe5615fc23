package loading

/**
 * What a loading panel shows: nothing running yet, or a running operation with its title, an
 * optional message and its progress in percent (0 or less when it is not known).
 */
sealed class BackupOperationState {

    /** No operation is running. */
    class Empty : BackupOperationState()

    /** An operation is running. */
    class Running(
        @JvmField val title: CharSequence,
        @JvmField val message: CharSequence?,
        @JvmField val progress: Int,
    ) : BackupOperationState()
}
