package utils

import app.ui4.UiThread

/**
 * Work posted to the UI thread.
 */
object UiTasks {

    /** Runs [task] on the UI thread after [delayMillis] ms. */
    @JvmStatic
    fun runDelayed(delayMillis: Long, task: Function0<*>) = UiThread.runDelayed(delayMillis, task)
}
