package common

import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.kmp.logger.Logger as AppLogging

/**
 * Prints messages under an already built tag; callers check the level of the category first.
 */
object LogPrinter {

    /** Logs a debug message; the cause, when there is one, follows it. */
    @JvmStatic
    fun debug(t: Throwable?, tag: String, msg: String) = Logger.logD(t, tag, msg)

    /** Logs a warning with its cause. */
    @JvmStatic
    fun warn(t: Throwable?, tag: String, msg: String) = Logger.log(t, tag, msg)

    /** Logs an error with its cause. */
    @JvmStatic
    fun error(t: Throwable?, tag: String, msg: String) {
        (AppLogging.logger ?: LoggerDefault).logError(tag, msg, t)
    }
}
