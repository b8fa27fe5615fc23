package app.trackrec;

import locus.ui.helpers.TrackUiHelpers;

/**
 * Track recording state. The static fields (isTrackRecording, isInitialized, ...) are those of
 * {@link TrackUiHelpers}, reached through this class.
 */
public abstract class TrackRecordingState extends TrackUiHelpers {
}
