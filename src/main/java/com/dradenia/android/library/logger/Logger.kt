package com.dradenia.android.library.logger

import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LogTagGenerator
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.dradenia.kmp.logger.StackTraceElement as KmpStackTraceElement

abstract class Logger {

    companion object {

        @JvmStatic
        fun logError(e: Exception, message: String) {
            val tag = callerTag()
            val category = LogCategory.DEFAULT
            // Errors pass at priority 6; a category minimum above that suppresses them.
            if (category.minPriority.value <= 6) {
                // Falls back to LoggerDefault when no logger has been installed.
                val logger: ILogger = KmpLogger.logger ?: LoggerDefault
                logger.logError(KmpLogger.buildTag(category, tag), message, e)
            }
        }

        @JvmStatic
        fun logError(message: String) {
            val tag = callerTag()
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = KmpLogger.logger ?: LoggerDefault
                logger.logError(KmpLogger.buildTag(category, tag), message, null)
            }
        }

        /**
         * Builds the log tag from the current stack trace, skipping frames of this logger.
         */
        @JvmStatic
        fun callerTag(): String {
            val stackTrace = Throwable().stackTrace
            val elements = stackTrace
                .filter { !it.className.startsWith("com.dradenia.android.library.logger.Logger", false) }
                .map { KmpStackTraceElement(it) }
            return LogTagGenerator.generateTag(elements.toTypedArray())
        }

        @JvmStatic
        fun logWarning(e: Exception, message: String) {
            val tag = callerTag()
            val category = LogCategory.DEFAULT
            // Warnings use priority 5, so a minimum of 6 drops them but keeps errors.
            if (category.minPriority.value <= 5) {
                val logger: ILogger = KmpLogger.logger ?: LoggerDefault
                logger.logWarning(KmpLogger.buildTag(category, tag), message, e)
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            val tag = callerTag()
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger: ILogger = KmpLogger.logger ?: LoggerDefault
                logger.logWarning(KmpLogger.buildTag(category, tag), message, null)
            }
        }
        /**
         * Same as [callerTag].
         */
        @JvmStatic
        fun getCallerTag(): String = callerTag()

        /**
         * Logging tag of the category (see [KmpLogger.buildTag]).
         */
        @JvmStatic
        fun buildTag(category: LogCategory, tag: String?): String = KmpLogger.buildTag(category, tag)

        /**
         * Log a debug message in the default category, tagged by the caller.
         */
        @JvmStatic
        fun logDebug(message: String) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger: ILogger = KmpLogger.logger ?: LoggerDefault
                logger.logDebug(KmpLogger.buildTag(category, callerTag()), message)
            }
        }

        // --- ui: debug message under the caller's own tag ---
        /**
         * Log a debug message in the default category under the given [tag] instead of the
         * caller's derived one.
         */
        @JvmStatic
        fun logDebug(tag: String, message: String) = KmpLogger.d(LogCategory.DEFAULT, tag) { message }

        /**
         * Log an info message in the default category, tagged by the caller.
         */
        @JvmStatic
        fun logInfo(message: String) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 4) {
                val logger: ILogger = KmpLogger.logger ?: LoggerDefault
                logger.logInfo(KmpLogger.buildTag(category, callerTag()), message, null)
            }
        }

        /**
         * Same as [logDebug]; the cause is added to the message.
         */
        @JvmStatic
        fun d(e: Throwable, message: String) = logDebug("$message: $e")

        /**
         * Same as [logDebug].
         */
        @JvmStatic
        fun d(message: String) = logDebug(message)

        /**
         * Same as [logWarning].
         */
        @JvmStatic
        fun w(message: String) = logWarning(message)

        /**
         * Same as [logError].
         */
        @JvmStatic
        fun e(message: String) = logError(message)

        /**
         * Log an error with its cause in the default category, tagged by the caller.
         */
        @JvmStatic
        fun e(e: Throwable, message: String) {
            val tag = callerTag()
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = KmpLogger.logger ?: LoggerDefault
                logger.logError(KmpLogger.buildTag(category, tag), message, e)
            }
        }
    

        /**
         * Same as [callerTag], under the names callers use for it.
         */
        @JvmStatic
        fun c(): String = callerTag()

        @JvmStatic
        fun createTrace(): String = callerTag()

        @JvmStatic
        fun callerInfo(): String = callerTag()

        @JvmStatic
        fun getCallerInfo(): String = callerTag()

        @JvmStatic
        fun tag(): String = callerTag()

        @JvmStatic
        fun getDefaultTag(): String = callerTag()

        @JvmStatic
        fun getStackInfo(): String = callerTag()

        @JvmStatic
        fun getLogInfo(): String = callerTag()

        /**
         * Log a debug message; the cause is added to the message.
         */
        @JvmStatic
        fun logDebug(e: Throwable, message: String) = logDebug("$message: $e")

        /**
         * Short forms of [logDebug], [logWarning] and [logError].
         */
        @JvmStatic
        fun logD(message: String) = logDebug(message)

        @JvmStatic
        fun logW(message: String) = logWarning(message)

        @JvmStatic
        fun logE(message: String) = logError(message)

        @JvmStatic
        fun logE(e: Exception, message: String) = logError(e, message)

        /**
         * Log an error with its cause (see [e]).
         */
        @JvmStatic
        fun logError(t: Throwable, message: String) = e(t, message)

        /**
         * Short names of [logError] with and without a cause, as callers write them.
         */
        @JvmStatic
        fun a(t: Throwable, message: String) = e(t, message)

        @JvmStatic
        fun b(message: String) = logError(message)

        /**
         * Log an error with its cause (see [e]).
         */
        @JvmStatic
        fun logException(e: Throwable, message: String) = e(e, message)
    }
}
