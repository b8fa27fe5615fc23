package com.dradenia.android.library.accountService.data.network.model.response

import com.dradenia.android.library.accountService.data.network.model.dto.ProfilePublic

/**
 * Model holding public profiles.
 *
 * @property profiles array of public profiles
 */
data class ProfilesPublic(
    val profiles: Array<ProfilePublic>
)
