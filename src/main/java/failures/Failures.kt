package failures

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Ends the current operation with an error that carries [message].
 */
object Failures {

    /** Throws an [IllegalStateException] with [message]. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    /** Logs [message] as an error of a request that could not be made; the caller goes on. */
    @JvmStatic
    fun report(message: String) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), message, null)
        }
    }
}
