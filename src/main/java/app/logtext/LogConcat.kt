package app.logtext

import com.dradenia.kmp.logger.ILogger

/**
 * Finishes a debug message that the caller has started in a [StringBuilder] and writes it to the
 * logger in one step.
 */
internal object LogConcat {

    /** Appends [suffix] to [message] and logs the whole text as debug under [tag]. */
    @JvmStatic
    fun appendAndDebug(message: StringBuilder, suffix: String, logger: ILogger, tag: String, t: Throwable?) {
        message.append(suffix)
        logger.logDebug(tag, message.toString(), t)
    }
}
