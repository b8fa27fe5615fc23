package com.dradenia.android.library.store.data.network.model.dto

/**
 * Status of a reply of the store server.
 *
 * @property code
 *   Status code; 20001 when the request passed.
 * @property message
 *   Message for the status.
 * @property time
 *   Timestamp when the request was evaluated.
 */
data class StatusEntityDto(
    val code: Int,
    val message: String? = null,
    val time: Long = 0L) {

    /**
     * True if the server handled the request.
     */
    val isSuccess: Boolean
        get() = code == CODE_SUCCESS

    companion object {

        private const val CODE_SUCCESS = 20001
    }
}
