package common

import com.dradenia.kmp.logger.LogCategory

/**
 * The logging category whose minimal level callers check before logging ([Logger.current]).
 */
object LogConfig {

    /** The default category. */
    @JvmStatic
    fun getInstance(): LogCategory = Logger.current()
}
