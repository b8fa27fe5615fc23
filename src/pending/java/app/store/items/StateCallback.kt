/*
 * Receives one asynchronous result and hands it back through a shared object reference that the
 * caller reads afterwards. In mode 0, a successful list or a failure message is wrapped in a
 * result state and stored. In any other mode, a success must be a String, which is logged and
 * stored as is, while a failure is only logged and leaves the reference unchanged.
 */
package app.store.items

import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlin.jvm.internal.Ref
import app.log.ResultInfo as UiMessage
import app.map.ResultCallback
import states.ResultFailed
import states.ResultSuccess

/**
 * Result callback. Mode 0 stores the result state into the reference,
 * any other mode logs the result and stores the received text.
 */
class StateCallback(
    val result: Ref.ObjectRef<Any?>,
    val mode: Int
) : ResultCallback<Any> {

    override fun onFailed(error: UiMessage) {
        when (mode) {
            0 -> {
                result.element = ResultFailed(error)
            }
            else -> {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logWarning(Logger.buildTag(category, null), "onFailed($error)", null)
                }
            }
        }
    }

    override fun onSuccess(value: Any) {
        when (mode) {
            0 -> {
                // Unchecked cast: a value that is not a List throws ClassCastException before the
                // reference is written.
                val list = value as List<*>
                result.element = ResultSuccess(list)
            }
            else -> {
                val text = value as String
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 3) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logDebug(Logger.buildTag(category, null), "onSuccess($text)")
                }
                result.element = text
            }
        }
    }
}
