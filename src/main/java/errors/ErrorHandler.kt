package errors

import com.dradenia.android.library.logger.Logger

/**
 * Takes problems that the caller does not handle itself: they are written to the error log,
 * with the tag of the calling class.
 */
object ErrorHandler {

    @JvmStatic
    fun handle(e: Exception) {
        Logger.logError(e, e.message ?: e.toString())
    }

    @JvmStatic
    fun handle(message: String) {
        Logger.logError(message)
    }
}
