package app.track3

import app.action.ActionId
import app.flow.BaseMainActivity
import locus.ui.helpers.TrackUiHelpers

/** Starts (or resumes) track recording from the notification that asked the user for it. */
fun TrackUiHelpers.Companion.startRecording(activity: BaseMainActivity) =
    TrackRecordActions.start(activity, ActionId.NOTIFICATION)

/** Pauses track recording, keeping the service, from the notification that asked the user for it. */
fun TrackUiHelpers.Companion.pauseRecording(activity: BaseMainActivity) =
    TrackRecordActions.pause(activity, false, null, ActionId.NOTIFICATION)
