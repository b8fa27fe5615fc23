package forms

import app.log.ResultInfo

/**
 * Puts the holder into the error state that shows [error].
 */
fun FormStateHolder.dispatch(error: ResultInfo) {
    FormStateHolder.dispatch(this, error)
}

/**
 * Puts the holder into the running state, the same as [setRunning].
 */
fun FormStateHolder.showLoading(
    progress: Int = 0,
    message: String? = null,
    operationName: String? = null,
    data: Any? = null
) = setRunning(progress, message, operationName, data)
