package app.log

import android.os.SystemClock
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger

/**
 * Timing log of the application start: each message is written with the time passed since the
 * holder was created.
 */
class LogTimingHolder private constructor(val tag: String) {

    private val start = SystemClock.elapsedRealtime()

    // Kotlin callers read the tag both as the property and as getTag(); the function keeps a JVM
    // name of its own so that it does not clash with the property's getter.
    @JvmName("tagName")
    fun getTag(): String = tag

    fun log(tag: String, msg: String) {
        Logger.d(LogCategory.DEFAULT, tag) { "$msg, after ${SystemClock.elapsedRealtime() - start} ms" }
    }

    companion object {

        @JvmStatic
        val logger = LogTimingHolder("Timing")
    }
}
