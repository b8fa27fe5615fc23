package debug

import com.dradenia.kmp.logger.Logger

/** Messages meant for debugging only, written to the debug log. */
object DebugLog {

    @JvmStatic
    fun print(message: String) {
        Logger.d(message)
    }
}
