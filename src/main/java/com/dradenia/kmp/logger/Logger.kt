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
    fun w(message: String, throwable: Throwable? = null) {
        if (LogCategory.DEFAULT.minPriority.value <= LogPriority.WARN.value) {
            (logger ?: LoggerDefault).logWarning(buildTag(LogCategory.DEFAULT, null), message, throwable)
        }
    }

    /**
     * Log an error with an optional cause in the default category.
     */
    @JvmStatic
    @JvmOverloads
    fun e(message: String, throwable: Throwable? = null) {
        if (LogCategory.DEFAULT.minPriority.value <= LogPriority.ERROR.value) {
            (logger ?: LoggerDefault).logError(buildTag(LogCategory.DEFAULT, null), message, throwable)
        }
    }

    /** The installed logger, under the names callers use for it. */
    @JvmStatic
    var instance: CompositeLogger?
        get() = logger
        set(value) {
            logger = value
        }

    val customLogger: CompositeLogger? get() = logger

    val delegate: CompositeLogger? get() = logger

    val current: CompositeLogger? get() = logger

    /** Same as [buildTag]. */
    @JvmStatic
    fun getTag(category: LogCategory, tag: String?): String = buildTag(category, tag)

    @JvmStatic
    fun tag(category: LogCategory, tag: String?): String = buildTag(category, tag)

    @JvmStatic
    fun createTag(category: LogCategory, tag: String?): String = buildTag(category, tag)

    @JvmStatic
    fun tagFor(category: LogCategory, tag: String?): String = buildTag(category, tag)

    @JvmStatic
    fun buildTag2(category: LogCategory, tag: String?): String = buildTag(category, tag)

    /**
     * Log a warning with its cause; the message is built only when the category lets warnings through.
     */
    inline fun w(t: Throwable?, tag: String? = null, category: LogCategory = LogCategory.DEFAULT, msg: () -> String) {
        if (category.minPriority.value <= LogPriority.WARN.value) {
            (logger ?: LoggerDefault).logWarning(buildTag(category, tag), msg(), t)
        }
    }

    /**
     * Log an error with its cause; the message is built only when the category lets errors through.
     */
    inline fun e(t: Throwable?, tag: String? = null, category: LogCategory = LogCategory.DEFAULT, msg: () -> String) {
        if (category.minPriority.value <= LogPriority.ERROR.value) {
            (logger ?: LoggerDefault).logError(buildTag(category, tag), msg(), t)
        }
    }

    /** Log a warning with its cause in the default category. */
    @JvmStatic
    fun w(t: Throwable?, msg: String) = w(msg, t)

    /** Log an error with its cause in the default category. */
    @JvmStatic
    fun e(t: Throwable?, msg: String) = e(msg, t)

    /** Log a debug message in the default category; the cause, when there is one, follows the message. */
    @JvmStatic
    fun d(t: Throwable?, msg: String) = d(if (t == null) msg else msg + "\n" + t.stackTraceToString())

    /** Log a warning under the given tag in the default category. */
    @JvmStatic
    fun w(tag: String?, msg: String, t: Throwable?) {
        if (LogCategory.DEFAULT.minPriority.value <= LogPriority.WARN.value) {
            (logger ?: LoggerDefault).logWarning(buildTag(LogCategory.DEFAULT, tag), msg, t)
        }
    }

    /** Log an error under the given tag in the default category. */
    @JvmStatic
    fun e(tag: String?, msg: String, t: Throwable?) {
        if (LogCategory.DEFAULT.minPriority.value <= LogPriority.ERROR.value) {
            (logger ?: LoggerDefault).logError(buildTag(LogCategory.DEFAULT, tag), msg, t)
        }
    }

    /** Log a debug message in the default category, named as callers name it. */
    @JvmStatic
    fun logD(msg: String) = d(msg)

    /** Log a debug message in the given category. */
    @JvmStatic
    fun logD(category: LogCategory, msg: String) = d(category, null) { msg }

    /** Log a warning with an optional cause in the default category. */
    @JvmStatic
    @JvmOverloads
    fun logW(msg: String, t: Throwable? = null) = w(msg, t)

    /** Log an error with an optional cause in the default category. */
    @JvmStatic
    @JvmOverloads
    fun logE(msg: String, t: Throwable? = null) = e(msg, t)
}
