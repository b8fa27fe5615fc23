package app.initialize

/**
 * Progress of the initialization process that the initialization dialog follows.
 */
enum class InitializeState {
    /** The process was not started yet. */
    NOT_STARTED,

    /** The process is running. */
    RUNNING,

    /** The process finished successfully. */
    SUCCESS,

    /** The process finished with a failure. */
    FAIL,
}
