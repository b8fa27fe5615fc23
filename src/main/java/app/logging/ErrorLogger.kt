package app.logging

import logging.AppLog

/** Logs an error that the caller recovers from (a failed read turns into null). */
object ErrorLogger {

    private const val TAG = "ErrorLogger"

    /** Writes [e] to the app's logger at error level, with its message. */
    fun log(e: Throwable) {
        AppLog.e(e, TAG, e.message ?: e.toString())
    }
}
