package activities

import android.app.Activity

/** Checks on the state of activities. */
object ActivityChecks {

    /** Whether [activity] is missing, finishing or destroyed, so that nothing can be shown in it. */
    @JvmStatic
    fun isClosed(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
