package locus.ui.helpers

import android.app.Activity

/**
 * Runs [block] on the UI thread of [activity] unless the activity is missing, finishing or
 * destroyed (checked again on the UI thread before the block runs).
 */
fun runOnUiThreadIfAlive(activity: Activity?, block: () -> Unit) {
    if (activity == null || activity.isFinishing || activity.isDestroyed) {
        return
    }
    activity.runOnUiThread {
        if (!activity.isFinishing && !activity.isDestroyed) {
            block()
        }
    }
}
