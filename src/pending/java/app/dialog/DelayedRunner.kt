package app.dialog

import app.ui4.ViewUtils

/** Runs work on the main thread after a delay, under the name FileImporter calls. */
object DelayedRunner {

    /** Runs [action] on the main thread after [delayMillis] ms ([ViewUtils.runDelayed]). */
    @JvmStatic
    fun run(delayMillis: Long, action: () -> Unit) {
        ViewUtils.runDelayed(delayMillis, action)
    }
}
