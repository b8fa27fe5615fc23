package app.common

import app.track3.TrackRecordProfile
import locus.ui.helpers.TrackUiHelpers

object CommonUtils {

    /** The track recording profile currently in use. */
    @JvmStatic
    fun activeTrackProfile(): TrackRecordProfile = TrackUiHelpers.loadRecordingProfile()
}
