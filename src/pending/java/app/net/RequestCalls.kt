package app.net

import app.http.HttpHelper
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Runs prepared HTTP requests.
 */
object RequestCalls {

    /**
     * Build the request of [builder] and run it, see [HttpHelper.execute]: [clientConfig] adjusts a
     * client derived from the shared one (the shared client is used when `null`), [callConfig]
     * adjusts the call before it runs. A failure gives an error response, so check its code.
     */
    @JvmStatic
    fun execute(
        builder: Request.Builder,
        clientConfig: ((OkHttpClient.Builder) -> Unit)?,
        callConfig: ((Call) -> Unit)?,
    ): Response {
        return HttpHelper.execute(builder.build(), clientConfig, callConfig)
    }
}
