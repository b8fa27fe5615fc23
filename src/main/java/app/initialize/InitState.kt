package app.initialize

/**
 * State of the app's initialization (AppInitializer).
 */
enum class InitState {
    /** Initialization was not started yet. */
    NOT_INITIALIZED,
    /** No state reported yet. */
    NO_STATE,
    /** Initialization finished successfully. */
    FINISHED_OK,
    /** Initialization finished with an error. */
    FINISHED_FAIL
}
