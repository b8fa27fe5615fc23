package text

import android.util.Log
import app.logtext.LogConcat
import com.dradenia.kmp.logger.ILogger

/**
 * Log calls whose message is built from parts.
 */
internal object LogHelpers {

    /** Appends [suffix] to [message] and logs the whole text as debug under [tag]. */
    @JvmStatic
    fun appendAndLogDebug(message: StringBuilder, suffix: String, logger: ILogger, tag: String, t: Throwable?) {
        LogConcat.appendAndDebug(message, suffix, logger, tag, t)
    }

    /** Logs [prefix] followed by [detail] as an error under [tag]. */
    @JvmStatic
    fun logConcat(prefix: String, detail: String?, tag: String) {
        Log.e(tag, prefix + detail)
    }
}
