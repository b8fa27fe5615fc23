/*
 * Wraps an array of user uids into one request object.
 */
package com.dradenia.android.library.accountService.data.network.model.request

data class ProfilesPublicRequest(
    val uids: Array<String>,
)
