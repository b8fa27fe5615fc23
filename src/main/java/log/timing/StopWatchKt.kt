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

/** Time measured so far, in ms (see [StopWatch.getElapsed]). */
fun StopWatch.elapsedTime(): Long = elapsed

/** Logs the value (ms) of this watch with an optional explanation, like [StopWatch.log]. */
fun StopWatch.logStep(value: Long, text: String?) = log(value, text)

/** Same as [elapsedTime]. */
fun StopWatch.elapsed(): Long = elapsed

/** Same as [elapsedTime]: the time on the watch now. */
fun StopWatch.now(): Long = elapsed
