package app.log

import android.util.Log

/**
 * Logging of a message that is followed by a value, such as the endpoint configuration found by
 * the sign-in client.
 */
object LogUtil {

    /** Logs [message] with [value] appended under [tag] as an informational line. */
    @JvmStatic
    fun logMessage(message: String, value: String?, tag: String) {
        Log.i(tag, message + value)
    }
}
