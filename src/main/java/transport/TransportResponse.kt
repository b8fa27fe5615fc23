package transport

import java.net.URL

/**
 * Result of one upload request: the HTTP status code, the redirect target for a 3xx answer (else
 * null) and how long the server asks to wait before the next request, in milliseconds.
 */
data class TransportResponse(
    @JvmField val code: Int,
    @JvmField val redirectUrl: URL?,
    @JvmField val nextRequestMillis: Long,
)
