package app.api

/**
 * Result of a call to a server API: [ApiSuccess] with the value that the call returned, or [ApiError]
 * with what went wrong.
 */
sealed class ApiResult
