package common

import com.dradenia.kmp.logger.LogCategory

/**
 * The logging category whose minimal level callers check before logging ([Logger.current]).
 */
object AppLogger {

    /** The default category. */
    @JvmStatic
    fun get(): LogCategory = Logger.current()
}
