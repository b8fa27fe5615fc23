package com.dradenia.kmp.logger

/**
 * Info and warning accept a null message; verbose and debug carry no throwable.
 */
internal interface ILogger {

    // log verbose
    fun logVerbose(tag: String, msg: String)

    // log debug
    fun logDebug(tag: String, msg: String)

    // log info
    fun logInfo(tag: String, msg: String?, t: Throwable?)

    // log warning
    fun logWarning(tag: String, msg: String?, t: Throwable?)

    // log errors
    fun logError(tag: String, msg: String, t: Throwable?)
}
