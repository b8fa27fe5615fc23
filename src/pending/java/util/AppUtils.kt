package util

import com.dradenia.android.library.logger.Logger

/**
 * Small helpers of the orientation code.
 */
object AppUtils {

    /** Logs [message] as a warning (used for invalid input that is then ignored). */
    @JvmStatic
    fun log(message: String) = Logger.logWarning(message)
}
