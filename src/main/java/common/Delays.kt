package common

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [action] on the main thread after [delayMs] milliseconds. */
fun runDelayed(delayMs: Long, action: () -> Unit) {
    mainHandler.postDelayed(action, delayMs)
}
