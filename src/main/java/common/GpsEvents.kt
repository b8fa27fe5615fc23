package common

/**
 * EventBus events of the GPS (location source), which the label view subscribes to.
 */
object GpsEvents {

    /** The GPS state changed (switched on or off, fix gained or lost). */
    class StateChanged
}
