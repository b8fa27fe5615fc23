package messages

/** Events of the app as a whole, posted on the event bus. */
enum class AppEvent {
    /** The start-up steps after the first screen have run (StartupLambda posts it). */
    STARTED,
}
