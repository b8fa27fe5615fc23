package app.common

import android.content.Context

/**
 * Services as handleIntent (app.util10) reads them.
 */
object Services {

    /**
     * The context that stopping track recording from its notification runs in
     * (TrackRecordActions.stop shows its save-to dialog there): the current activity, or the main
     * activity, as PrefActions.actionTrackStop takes for the same stop.
     */
    val trackRecord: Context
        get() = AppContext.getUiContext()
}
