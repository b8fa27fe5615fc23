/*
 * Converts between the app's network types and OkHttp's. Outgoing NetworkRequest2 values become
 * OkHttp Requests. Incoming OkHttp Responses are wrapped as NetworkResponse, with the original
 * kept as platformResponse.
 */
package app.network3

import app.result.base.NetworkHeaders
import app.result.base.NetworkRequest2
import app.result.base.NetworkResponse
import app.result.base.NetworkResponseBody
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal object HttpMappers {
    fun toNetworkResponse(response: Response): NetworkResponse =
        NetworkResponse(
            code = response.code,
            sentRequestAtMillis = response.sentRequestAtMillis,
            receivedResponseAtMillis = response.receivedResponseAtMillis,
            headers = NetworkHeaders(
                buildMap {
                    // Header names are lowercased, and values for repeated names are collected in
                    // arrival order. For example, "Set-Cookie: a" and "set-cookie: b" become
                    // set-cookie -> [a, b].
                    response.headers.forEach { (name, value) ->
                        getOrPut(name.lowercase()) { mutableListOf() }.add(value)
                    }
                },
            ),
            body = response.body?.let { NetworkResponseBody(it.source()) },
            platformResponse = response,
        )

    @JvmStatic
    suspend fun toRequest(request: NetworkRequest2): Request =
        Request.Builder()
            .url(request.url)
            .method(request.method, request.body?.readByteString()?.toRequestBody())
            .headers(
                Headers.Builder().apply {
                    // addUnsafeNonAscii accepts non-ASCII values, and each value of a multi-valued
                    // header becomes its own header line.
                    request.headers.data.forEach { (name, values) ->
                        values.forEach { value ->
                            addUnsafeNonAscii(name, value)
                        }
                    }
                }.build(),
            )
            .build()
}
