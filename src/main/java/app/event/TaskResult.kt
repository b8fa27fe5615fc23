package app.event

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Result wrapper for activity task.
 *
 * A lightweight carrier that holds activity task result,
 * the [data] intent from a launched activity.
 * The [consumed] flag allows to handle a single result once.
 *
 * @property requestCode the request code used to launch an activity
 * @property resultCode the result code returned by activity
 * @property data the intent returned from activity (nullable)
 */
data class TaskResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?,
) {

    companion object {

        /** [handleResult] of [result], under the name Java callers use. */
        @JvmStatic
        fun handle(result: TaskResult, callback: (Intent) -> Unit) = result.handleResult(callback)

        /**
         * Helper for application style request result handling. It ensures
         * result could not be processed more than once.
         */
        @JvmStatic
        fun TaskResult.handleResult(callback: (Intent) -> Unit) {
            val defaultLogger: ILogger = LoggerDefault
            // The callback runs only for RESULT_OK with non-null data. RESULT_OK without data and
            // any other result code are dropped without a log. consumed is declared outside the
            // constructor, so equals and hashCode ignore it and copy() resets it to false. It is
            // set before the callback runs, so a callback that throws still marks the result as
            // consumed.
            if (resultCode == RESULT_OK && data != null) {
                // check if we already consumed result
                if (consumed) {
                    val category = LogCategory.DEFAULT
                    // The warning is written only if the category's priority allows it. Without a
                    // configured Logger, LoggerDefault is used.
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: defaultLogger).logWarning(
                            Logger.getTag(category, null),
                            "handleResult($callback, null), result already consumed",
                            null,
                        )
                    }
                } else {
                    // set we've consumed result
                    consumed = true
                    // call action
                    callback.invoke(data)
                }
            } else if (resultCode == RESULT_CANCELED) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: defaultLogger).logDebug(
                        Logger.getTag(category, null),
                        "handleResult($callback, null), task canceled",
                    )
                }
            }
        }
    }

    /**
     * Tracks whether this result was already used in [handleResult].
     */
    var consumed: Boolean = false

    /** The intent returned from activity: the same as [data]. */
    val intent: Intent?
        get() = data

    /**
     * [handleResult] for a result whose intent carries a picked int under "result" (-1 when
     * missing), e.g. a CRS code from the CRS picker.
     */
    fun handleResult2(callback: (Int) -> Unit) {
        handleResult { callback(it.getIntExtra("result", -1)) }
    }

    override fun toString(): String {
        return buildString {
            append("OnTaskResult{requestCode: ")
            append(requestCode)
            append(", resultCode: ")
            append(
                when (resultCode) {
                    RESULT_OK -> "RESULT_OK"
                    RESULT_CANCELED -> "RESULT_CANCELED"
                    else -> resultCode.toString()
                },
            )

            // provide data
            append(", data: ")
            append(data)
            append("]")
        }
    }
}
