package app

import views.ViewUtils

/**
 * Work on the main (UI) thread.
 */
object ThreadUtils {

    /**
     * Runs [block] on the main thread: at once when called there, otherwise posted to it
     * ([ViewUtils.runDelayed]).
     */
    @JvmStatic
    fun runOnUi(block: () -> Unit) = ViewUtils.runDelayed(0L, block)
}
