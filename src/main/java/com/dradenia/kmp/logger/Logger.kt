package com.dradenia.kmp.logger

import app.logging5.CompositeLogger

/**
 * Core of logging system.
 */
internal object Logger {

    /**
     * Volatile, so reads on any thread see the latest assignment.
     */
    @JvmField
    @Volatile
    var logger: CompositeLogger? = null

    /**
     * Get currently used logger.
     */
    fun getLogger(): ILogger? = logger

    /**
     * Build logging tag for specific category.
     *
     * @return assembled logging tag
     */
    @JvmStatic
    fun buildTag(category: LogCategory, tag: String?): String {
        // A null tag is generated; the prefix is joined to it with no separator.
        val newTag = tag ?: LogTagGenerator.generateTag(null)
        return "${category.tagPrefix}$newTag"
    }

    /**
     * Log a debug message; it is built only when the category lets debug lines through.
     */
    inline fun d(category: LogCategory = LogCategory.DEFAULT, tag: String? = null, msg: () -> String) {
        if (category.minPriority.value <= LogPriority.DEBUG.value) {
            (logger ?: LoggerDefault).logDebug(buildTag(category, tag), msg())
        }
    }

    /**
     * Log a warning; the message is built only when the category lets warnings through.
     */
    inline fun w(category: LogCategory = LogCategory.DEFAULT, tag: String? = null, msg: () -> String) {
        if (category.minPriority.value <= LogPriority.WARN.value) {
            (logger ?: LoggerDefault).logWarning(buildTag(category, tag), msg(), null)
        }
    }

    /**
     * Log a debug message in the default category.
     */
    @JvmStatic
    fun d(msg: String) {
        d(LogCategory.DEFAULT, null) { msg }
    }

    /**
     * Log a warning with an optional cause in the default category.
     */
    @JvmStatic
    @JvmOverloads
    fun w(msg: String, t: Throwable? = null) {
        if (LogCategory.DEFAULT.minPriority.value <= LogPriority.WARN.value) {
            (logger ?: LoggerDefault).logWarning(buildTag(LogCategory.DEFAULT, null), msg, t)
        }
    }

    /**
     * Log an error with an optional cause in the default category.
     */
    @JvmStatic
    @JvmOverloads
    fun e(msg: String, t: Throwable? = null) {
        if (LogCategory.DEFAULT.minPriority.value <= LogPriority.ERROR.value) {
            (logger ?: LoggerDefault).logError(buildTag(LogCategory.DEFAULT, null), msg, t)
        }
    }
}
