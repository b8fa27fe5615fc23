package common

import views.ViewUtils

/** Runs [action] on the main thread after [delayMs] milliseconds (views.ViewUtils.runDelayed). */
fun runDelayed(delayMs: Long, action: () -> Unit) = ViewUtils.runDelayed(delayMs, action)
