package log.timing

import com.dradenia.kmp.logger.LogCategory

/**
 * Creates a stop watch; category and tag may be left out (or passed by name), as the 4-argument
 * constructor does for the bits of its mask.
 */
fun StopWatch(
    label: String,
    category: LogCategory = LogCategory.DEFAULT,
    tag: String = "StopWatch"
): StopWatch = StopWatch(label, tag, category, 0)
