package app.ui4

import android.os.Handler
import android.os.Looper

/**
 * Running of work on the main (UI) thread.
 */
object UiThread {

    /**
     * Post the task to the main thread after the delay, in milliseconds; it always runs later, also
     * with no delay.
     */
    @JvmStatic
    fun postDelayed(delayMillis: Long, task: Function0<*>) {
        mainHandler.postDelayed({ task.invoke() }, maxOf(delayMillis, 0L))
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
}
