/*
 * Carries a storage failure with a numeric error code and an optional extra message, and turns
 * itself into an OperationResult that refers back to the exception. The code starts at 0 and the
 * extra text at null until the setters are called.
 */
package com.dradenia.locus.data.dataStorage

import core.OperationResult
import core.hasText

class StorageException : Exception {

    // error code
    private var errorCodeValue = 0

    // extra message for this exception
    private var extraMessageText: CharSequence? = null

    val extraMessage: CharSequence?
        get() = if (extraMessageText.hasText()) extraMessageText else message

    val errorResult: OperationResult
        get() = OperationResult.create(errorCodeValue, errorMessage = extraMessage ?: "")
            .also { it.setException(this) }

    constructor(detailMessage: String?) : super(detailMessage)

    constructor(detailMessage: String?, throwable: Throwable?) : super(detailMessage, throwable)

    override fun toString(): String {
        return "StorageException [message: $message, errorCode: $errorCodeValue, " +
                "extraMessage: $extraMessage]"
    }

    fun setExtraMessage(message: CharSequence?) {
        extraMessageText = message
    }

    fun setErrorCode(error: Int) {
        errorCodeValue = error
    }

    val errorCode: Int
        get() = errorCodeValue

    companion object {

        const val ERROR_DEFAULT = 8

        private val ERROR_WARNING = 1

        const val ERROR_FATAL = 2

        private const val serialVersionUID = 1L

        // error is warning
        val warningCode: Int get() = ERROR_WARNING
    }
}
