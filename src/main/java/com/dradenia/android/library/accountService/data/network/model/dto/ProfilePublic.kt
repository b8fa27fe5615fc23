/*
 * Holds one user's public profile keyed by uid; only langCode may be null.
 */
package com.dradenia.android.library.accountService.data.network.model.dto

data class ProfilePublic(
    val uid: String,
    val name: String,
    val profilePictureUrl: String,
    val langCode: String?
)
