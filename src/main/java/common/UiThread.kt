package common

import android.os.Handler
import android.os.Looper

/**
 * Work posted to the main (UI) thread.
 */
object UiThread {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Posts [block] to the main thread's queue; it runs after the work already queued there. */
    @JvmStatic
    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
