package com.dradenia.android.library.accountService.data.network.model

import androidx.annotation.Keep

/**
 * Holder that keeps information about application registration for
 * FCM service.
 */
@Keep
class AsFcmAppRegistration {

    /**
     * Device ID to check.
     */
    var deviceId = ""

    /**
     * Device name to present to user.
     */
    var deviceName = ""

    /**
     * Application product to register for.
     */
    var product = ""

    /**
     * FCM token to register.
     */
    var fcmToken = ""
}
