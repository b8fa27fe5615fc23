/*
 * Runs a NetworkRequest2 through an OkHttp Call.Factory. The request is mapped, enqueued, and the
 * coroutine suspends until the callback bridge resumes it. The mapped response goes to the
 * caller's block.
 */
package app.network3

import app.result.base.NetworkClient
import app.result.base.NetworkRequest2
import app.result.base.NetworkResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

data class CallFactoryNetworkClient(
    val callFactory: Call.Factory,
) : NetworkClient {

    override suspend fun <R> execute(
        request: NetworkRequest2,
        block: suspend (NetworkResponse) -> R,
    ): R {
        val call = callFactory.newCall(HttpMappers.toRequest(request))

        val response = suspendCancellableCoroutine<Response> { continuation ->
            continuation.invokeOnCancellation {
                // Cancelling the coroutine also cancels the in-flight OkHttp call.
                call.cancel()
            }
            call.enqueue(CallCallbackBridge(continuation))
        }

        // use closes the response once block returns or throws, so block must finish reading the
        // body first.
        return response.use { real ->
            block(HttpMappers.toNetworkResponse(real))
        }
    }
}
