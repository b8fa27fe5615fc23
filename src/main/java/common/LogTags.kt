package common

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger as AppLogging

/**
 * Logging tags of a category: its prefix joined to the given tag, or to one generated from the
 * calling class when the tag is null.
 */
object LogTags {

    @JvmStatic
    fun tagFor(category: LogCategory, tag: String?): String = AppLogging.buildTag(category, tag)

    @JvmStatic
    fun tag(category: LogCategory, tag: String?): String = AppLogging.buildTag(category, tag)

    @JvmStatic
    fun createTag(category: LogCategory, tag: String?): String = AppLogging.buildTag(category, tag)

    @JvmStatic
    fun getTag(category: LogCategory, tag: String?): String = AppLogging.buildTag(category, tag)
}
