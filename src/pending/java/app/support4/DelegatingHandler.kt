package app.support4

import app.log.ResultInfo
import forms.FormStateHolder

/**
 * Holds the object it was made for ([target]); the code that gets the handler back casts it (as
 * SwitchLambda's kind 26 does with its handler registry).
 */
class DelegatingHandler(@JvmField val target: Any?) {

    companion object {
        /**
         * Route index at which ManeuverGuidanceTrack went off the route, or -1 while it is on the
         * route.
         */
        @JvmField
        var pendingCount = -1

        /** Set back to 0 by ManeuverGuidanceTrack when the index changes while off the route. */
        @JvmField
        var routeRow = 0

        /** Shows [message] as the state's error (the form's error dialog). */
        @JvmStatic
        fun setMessage(state: FormStateHolder, message: ResultInfo) {
            FormStateHolder.dispatch(state, message)
        }
    }
}
