package app.log

import android.os.SystemClock
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger

/**
 * Timing log of the application start: each message is written with the time passed since the
 * holder was created.
 */
class LogTimingHolder private constructor(private val tag: String) {

    private val start = SystemClock.elapsedRealtime()

    fun getTag(): String = tag

    fun log(tag: String, msg: String) {
        Logger.d(LogCategory.DEFAULT, tag) { "$msg, after ${SystemClock.elapsedRealtime() - start} ms" }
    }

    companion object {

        @JvmStatic
        val logger = LogTimingHolder("Timing")
    }
}
