package logtags

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger

/** Tag of a log message in the given category, as the logger builds it. */
fun logTag(category: LogCategory, tag: String?): String = Logger.buildTag(category, tag)
