package auth

import app.log.ResultInfo

/**
 * Told how an OAuth authorization ended: [onSuccess] once a valid access token is at hand, or
 * [onFailed] with what went wrong (a refused token request, an invalid grant, no connection).
 */
interface AuthListener {

    fun onSuccess()

    fun onFailed(result: ResultInfo)
}
