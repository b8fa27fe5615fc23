/*
 * Holds an optional user profile and a status set after construction; toString shows both and
 * prints null when the profile is missing.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.profile.UserProfileDto

class UserProfileResponse {
    var userProfile: UserProfileDto? = null
    lateinit var responseStatus: StatusEntityDto

    override fun toString(): String {
        return "UserProfileResponse[userProfile: $userProfile, responseStatus: $responseStatus]"
    }
}
