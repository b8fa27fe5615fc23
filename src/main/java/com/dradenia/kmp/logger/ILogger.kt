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
}
