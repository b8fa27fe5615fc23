package com.dradenia.kmp.logger

/*
 * Short forms of the logger calls in the default category: the message goes to the installed
 * logger (or the default one) only when the category's level lets it through.
 */

/** Debug message in the default category. */
fun logD(msg: String) {
    val category = LogCategory.DEFAULT
    if (category.minPriority.value <= LogPriority.DEBUG.value) {
        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), msg)
    }
}

/** Warning in the default category, with the throwable that caused it when there is one. */
fun logW(msg: String, t: Throwable? = null) {
    val category = LogCategory.DEFAULT
    if (category.minPriority.value <= LogPriority.WARN.value) {
        (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), msg, t)
    }
}

/** Error in the default category, with the throwable that caused it when there is one. */
fun logE(msg: String, t: Throwable? = null) {
    val category = LogCategory.DEFAULT
    if (category.minPriority.value <= LogPriority.ERROR.value) {
        (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), msg, t)
    }
}
