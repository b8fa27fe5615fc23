package com.dradenia.android.library.androidCore.utils.errors

import java.util.Date

/**
 * Error response with an error code, message, optional incident id and time.
 * @property errorCode error code
 * @property message message to log or show to user
 * @property incidentId id of incident on server's side
 * @property time date and time of error
 */
data class DradeniaErrorResponse(
    val errorCode: String = "",
    val message: String = "",
    val incidentId: String? = null,
    val time: Date
) {

    /**
     * An empty companion object lets other files attach extension functions to
     * DradeniaErrorResponse.Companion.
     */
    companion object
}
