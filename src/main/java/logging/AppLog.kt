package logging

import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/** Writes messages under a ready-made tag to the app's logger. */
object AppLog {

    fun w(tag: String, msg: String) {
        (Logger.logger ?: LoggerDefault).logWarning(tag, msg, null)
    }

    fun e(t: Throwable?, tag: String, msg: String) {
        (Logger.logger ?: LoggerDefault).logError(tag, msg, t)
    }

    /** Logs [msg] at [level]; with [args] the message is a format string for them. */
    fun log(level: LogLevel, t: Throwable?, tag: String, msg: String, args: Array<Any>) {
        val text = if (args.isEmpty()) msg else String.format(msg, *args)
        val logger = Logger.logger ?: LoggerDefault
        when (level) {
            LogLevel.V -> logger.logVerbose(tag, text)
            LogLevel.D -> logger.logDebug(tag, text, t)
            LogLevel.I -> logger.logInfo(tag, text, t)
            LogLevel.W -> logger.logWarning(tag, text, t)
            LogLevel.E -> logger.logError(tag, text, t)
        }
    }
}
