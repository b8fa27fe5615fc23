package logconfig

import com.dradenia.kmp.logger.LogCategory

/** Category of the log messages written by the API helpers: the default category. */
val LogConfig: LogCategory
    get() = LogCategory.DEFAULT
