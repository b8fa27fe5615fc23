package com.dradenia.kmp.logger

/**
 * Info and warning accept a null message; verbose and debug carry no throwable.
 */
internal interface ILogger {

    // log verbose
    fun logVerbose(tag: String, msg: String)

    // log debug
    fun logDebug(tag: String, msg: String)

    // log debug, with the throwable's stack trace after the message when there is one
    fun d(tag: String, msg: String, t: Throwable?) = logDebug(tag, if (t == null) msg else msg + "\n" + t.stackTraceToString())

    // log info
    fun logInfo(tag: String, msg: String?, t: Throwable?)

    // log warning
    fun logWarning(tag: String, msg: String?, t: Throwable?)

    // log errors
    fun logError(tag: String, msg: String, t: Throwable?)

    // log debug, with the throwable's stack trace after the message when there is one
    fun logDebug(tag: String, msg: String, t: Throwable?) = d(tag, msg, t)

    // log info without a throwable
    fun logInfo(tag: String, msg: String?) = logInfo(tag, msg, null)

    // log warning without a throwable
    fun logWarning(tag: String, msg: String?) = logWarning(tag, msg, null)

    // log error without a throwable
    fun logError(tag: String, msg: String) = logError(tag, msg, null)

    // short forms of the calls above
    fun v(tag: String, msg: String) = logVerbose(tag, msg)

    fun logD(tag: String, msg: String, t: Throwable? = null) = d(tag, msg, t)

    fun debug(tag: String, msg: String, t: Throwable? = null) = d(tag, msg, t)

    fun i(tag: String, msg: String?, t: Throwable? = null) = logInfo(tag, msg, t)

    fun info(tag: String, msg: String?, t: Throwable? = null) = logInfo(tag, msg, t)

    fun w(tag: String, msg: String?, t: Throwable? = null) = logWarning(tag, msg, t)

    fun logW(tag: String, msg: String?, t: Throwable? = null) = logWarning(tag, msg, t)

    fun warn(tag: String, msg: String?, t: Throwable? = null) = logWarning(tag, msg, t)

    fun logWarn(tag: String, msg: String?, t: Throwable? = null) = logWarning(tag, msg, t)

    fun e(tag: String, msg: String, t: Throwable? = null) = logError(tag, msg, t)

    fun logE(tag: String, msg: String, t: Throwable? = null) = logError(tag, msg, t)

    fun error(tag: String, msg: String, t: Throwable? = null) = logError(tag, msg, t)
}
