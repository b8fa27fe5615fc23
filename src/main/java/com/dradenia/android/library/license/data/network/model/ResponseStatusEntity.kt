package com.dradenia.android.library.license.data.network.model

/**
 * Response status.
 *
 * @property responseCode
 *   Response status code.
 * @property message
 *   Message for the response status.
 * @property time
 *   Timestamp when request was evaluated.
 */
data class ResponseStatusEntity(
    val responseCode: String,
    val message: String,
    val time: Long = 0L)
