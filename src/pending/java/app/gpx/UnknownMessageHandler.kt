/*
 * Logs a debug line giving the type and field count of each message that reaches this sink.
 */
package app.gpx

import app.dispatch3.Message2
import app.dispatch3.MessageSink
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

class UnknownMessageHandler : MessageSink {

    /**
     * Types record and hrv return silently. Others are logged only when the default category
     * allows priority 3, using the default logger if none is set.
     */
    override fun onUnhandledMessage(message: Message2) {
        when (message.type) {
            "record", "hrv" -> return
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger
            (logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "  unhandled message: ${message.type}, fields: ${message.fields.size}"
            )
        }
    }
}
