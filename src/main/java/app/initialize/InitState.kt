package app.initialize

/**
 * State of the app's initialization: of AppInitializer's primary step and of the [InitProcess]
 * that the initialization dialog follows. Callers name the same states in two ways: the process
 * and its dialog by the entries, AppInitializer, Prefs and the activities by the aliases in the
 * companion ([InitializeState] and [InitStatus] are this class under other names).
 */
enum class InitState {
    /** Not started yet. */
    NOT_STARTED,

    /** Running. */
    RUNNING,

    /** Finished successfully. */
    SUCCESS,

    /** Finished with a failure. */
    FAIL;

    companion object {
        @JvmField
        val NOT_INITIALIZED = NOT_STARTED

        @JvmField
        val NO_STATE = NOT_STARTED

        @JvmField
        val FINISHED_OK = SUCCESS

        @JvmField
        val FINISHED_FAIL = FAIL

        @JvmField
        val DONE = SUCCESS
    }
}
