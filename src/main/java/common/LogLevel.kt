package common

/** Priority of a logged message: the app logger's own. */
typealias LogLevel = com.dradenia.kmp.logger.LogPriority
