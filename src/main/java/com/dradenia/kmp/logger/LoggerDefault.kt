package com.dradenia.kmp.logger

import android.util.Log

/**
 * Default logger printing only to [Log] console.
 */
internal object LoggerDefault : ILogger {

    /** This logger, for callers that read the default as a value. */
    val logger: ILogger
        get() = this

    val instance: ILogger
        get() = this

    /**
     * Verbose, debug and info are dropped here; only warnings and errors reach Log.
     */
    override fun logVerbose(tag: String, msg: String) {
        // verbose messages are not printed
    }

    override fun logDebug(tag: String, msg: String) {
        // debug messages are not printed
    }

    override fun logInfo(tag: String, msg: String?, t: Throwable?) {
        // info messages are not printed
    }

    override fun logWarning(tag: String, msg: String?, t: Throwable?) {
        Log.w(tag, msg, t)
    }

    override fun logError(tag: String, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }
}
