package app.api

import app.log.ResultInfo

/**
 * Call that failed; [error] tells the result code and the message for the user.
 */
class ApiError(@JvmField val error: ResultInfo) : ApiResult() {

    /**
     * Code of the exception that ended the call (0 when unknown).
     */
    @JvmField
    var exceptionCode: Int = 0

    /**
     * Failure with the given result code, exception code and message.
     */
    @JvmOverloads
    constructor(code: Int, exceptionCode: Int = 0, message: CharSequence? = null) :
            this(ResultInfo(code).also { it.message = message }) {
        this.exceptionCode = exceptionCode
    }

    /**
     * Failure told by [error], ended by the exception of code [exceptionCode].
     */
    constructor(exceptionCode: Int, error: ResultInfo) : this(error) {
        this.exceptionCode = exceptionCode
    }

    override fun toString(): String = "ApiError[code: ${error.code}, exception: $exceptionCode, message: ${error.message}]"
}
