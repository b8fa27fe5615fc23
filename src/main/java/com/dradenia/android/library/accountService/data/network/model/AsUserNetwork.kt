package com.dradenia.android.library.accountService.data.network.model

import androidx.annotation.Keep
import java.util.Date

/**
 * Holder for information about account.
 */
@Keep
class AsUserNetwork() {

    /**
     * User UID.
     */
    var userUid = ""

    /**
     * Primary user email.
     */
    var email = ""

    /**
     * All emails that are connected to this user.
     */
    var allEmails = listOf<String>()

    /**
     * Time of creation of this account.
     */
    var createdAt: Date? = null

    /**
     * Time of GDPR Map product confirmation.
     */
    var gdprLocusMapConfirmedAt: Date? = null

    /**
     * Time of GDPR GIS product confirmation.
     */
    var gdprLocusGISConfirmedAt: Date? = null
}
