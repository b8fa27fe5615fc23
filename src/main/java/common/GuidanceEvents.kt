package common

/**
 * EventBus events of the guidance (navigation to a target or along a route), which the guidance
 * panel and the label view subscribe to.
 */
object GuidanceEvents {

    /** Guidance state changed (started, paused, ...). */
    class StateChanged

    /** The guided route changed. */
    class RouteChanged

    /** The guidance target changed. */
    class TargetChanged

    /** Guidance info (distances, times) was updated. */
    class InfoUpdated

    /** Guidance stopped. */
    class Stopped

    /** Guidance computed a new [position]. */
    class PositionChanged(private val position: GuidancePosition) {

        fun position(): GuidancePosition = position
    }
}
