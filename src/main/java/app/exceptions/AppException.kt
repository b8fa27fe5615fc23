package app.exceptions

/**
 * Raised when the app reaches a state it cannot go on from; the message tells which.
 */
open class AppException @JvmOverloads constructor(message: String?, cause: Throwable? = null) :
    RuntimeException(message, cause)
