package common

/**
 * EventBus events of the track recording, which the label view subscribes to.
 */
object TrackRecordEvents {

    /** The recording state changed (started, paused, stopped). */
    class StateChanged
}
