package uiutils

import android.app.Activity

object UiUtils {

    /** Whether the activity exists and is neither finishing nor destroyed. */
    fun isActivityValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
