package common

import locus.ui.helpers.TrackUiHelpers

/**
 * State of the track recording, as the recording service publishes it in [TrackUiHelpers].
 */
object TrackRecordState {

    /** `true` while a track is being recorded, paused or not. */
    @JvmStatic
    val isRecording: Boolean
        get() = TrackUiHelpers.isTrackRecording

    /** `true` while the recording is paused. */
    @JvmStatic
    val isPaused: Boolean
        get() = TrackUiHelpers.isInitialized

    /** Length of the recorded track in metres. */
    @JvmStatic
    val distance: Double
        get() = TrackUiHelpers.trackLength

    /** Duration of the recorded track in milliseconds. */
    @JvmStatic
    fun getDuration(): Long = TrackUiHelpers.trackTime
}
