package com.dradenia.android.library.accountService.data.network.model

import androidx.annotation.Keep

/**
 * Network holder for Firebase ID token.
 */
@Keep
class AsUserIdToken {

    /**
     * Firebase ID token.
     */
    var idToken = ""
}
