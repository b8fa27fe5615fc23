package com.dradenia.android.library.accountService.data.network.model

/**
 *  DTO for an initial user profile
 */
data class AsProfile(
    val name: String,
    val profilePictureUrl: String?,
    val countryCode: String?,
    val preferredLanguageCode: String?,
    val yearOfBirth: Int?,
    val gender: String?
)
