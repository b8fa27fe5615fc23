package logging

import android.util.Log

/**
 * Logcat helpers for the transport code: tags get a common prefix, and a message is built only when
 * its level is enabled for the tag.
 */
object LogUtils {

    /** The logcat tag for [tag], with the "TRuntime." prefix. */
    @JvmStatic
    fun getLogTag(tag: String): String = "TRuntime.$tag"

    /** Logs [message] with [error] at error level. */
    @JvmStatic
    fun logError(error: Throwable?, tag: String, message: String) {
        val logTag = getLogTag(tag)
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, error)
        }
    }

    /** Logs [format] filled with [arg] at debug level. */
    @JvmStatic
    fun logDebug(tag: String, format: String, arg: Any?) {
        val logTag = getLogTag(tag)
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg))
        }
    }
}
