package common

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.kmp.logger.Logger as AppLogging

/**
 * The app's logger (com.dradenia.kmp.logger) under the names these callers use. Callers check the
 * level of [current] and build the tag with [LogTags] first, so the tagged calls log at once.
 */
object Logger {

    /** The category whose minimal level callers check before logging: the default one. */
    @JvmStatic
    fun current(): LogCategory = LogCategory.DEFAULT

    /** Logs a warning under an already built tag. */
    @JvmStatic
    fun log(t: Throwable?, tag: String, msg: String) {
        (AppLogging.logger ?: LoggerDefault).logWarning(tag, msg, t)
    }

    /** Logs a debug message under an already built tag; the cause, when there is one, follows it. */
    @JvmStatic
    fun logD(t: Throwable?, tag: String, msg: String) {
        (AppLogging.logger ?: LoggerDefault).d(tag, msg, t)
    }

    /** Logs a warning in the default category. */
    @JvmStatic
    fun w(msg: String) = AppLogging.w(msg)
}
