package core

/**
 * Outcome of a storage operation: the error [code], its [errorMessage] and the exception that
 * caused it, if one was set.
 */
class OperationResult(val code: Int, val errorMessage: CharSequence) {

    /** The exception behind this result, null until [setException]. */
    var cause: Throwable? = null
        private set

    /** Keeps [e] as the exception behind this result. */
    fun setException(e: Throwable) {
        cause = e
    }

    companion object {

        /** A result with the error [code] and [errorMessage]. */
        @JvmStatic
        fun create(code: Int, errorMessage: CharSequence): OperationResult = OperationResult(code, errorMessage)
    }
}
