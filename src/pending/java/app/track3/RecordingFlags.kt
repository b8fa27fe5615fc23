package app.track3

import locus.ui.helpers.TrackUiHelpers

/** Whether the running recording is paused; the recording helpers keep it in isInitialized. */
internal val TrackUiHelpers.Companion.isTrackPaused: Boolean
    get() = isInitialized
