package listeners

import app.log.ResultInfo

/**
 * Told how a request ended: [onSuccess] with its result, or [onFailed] with what went wrong.
 */
interface StateListener {

    fun onSuccess(result: Any?)

    fun onFailed(e: ResultInfo)
}
