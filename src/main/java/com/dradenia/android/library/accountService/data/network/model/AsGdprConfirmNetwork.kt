package com.dradenia.android.library.accountService.data.network.model

import androidx.annotation.Keep

/**
 * Network holder for GDPR confirm.
 */
@Keep
class AsGdprConfirmNetwork {

    /**
     * Confirmed product.
     */
    var product = ""

    /**
     * Firebase ID token.
     */
    var firebaseTokenId= ""
}
