package com.dradenia.android.library.accountService.data.network.model

import androidx.annotation.Keep

/**
 * Holder for requested FCM device registration.
 */
@Keep
class AsFcmRegistrationRequest {

    /**
     * Firebase token that is allowed to confirm user action
     */
    var firebaseTokenId = ""

    /**
     * Registration information that should be registered
     */
    var registration = AsFcmAppRegistration()
}
