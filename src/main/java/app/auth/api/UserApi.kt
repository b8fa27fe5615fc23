/*
 * Declares suspending calls for authenticating with a Firebase ID token, fetching the user profile
 * and confirming GDPR consent, so each must be called from a coroutine.
 */
package app.auth.api

import api.meta.Described
import api.meta.Flagged
import api.meta.HeaderValue
import api.meta.Suffixed
import com.dradenia.android.library.accountService.data.network.model.AsGdprConfirmNetwork
import com.dradenia.android.library.accountService.data.network.model.AsProfile
import com.dradenia.android.library.accountService.data.network.model.AsUserIdToken
import com.dradenia.android.library.accountService.data.network.model.AsUserNetwork

interface UserApi {

    @Suffixed("/api/v1/authenticate/firebase/idtoken")
    suspend fun authenticateFirebase(
        @Flagged idToken: AsUserIdToken
    ): AsUserNetwork

    /**
     * The token is passed on every call rather than stored, so each caller must supply the
     * Authorization header value itself.
     */
    @Described("/api/v1/user/profile")
    suspend fun fetchProfile(
        @HeaderValue("Authorization") token: String
    ): AsProfile

    @Suffixed("/api/v1/user/confirm-gdpr")
    suspend fun confirmGdpr(
        @Flagged confirm: AsGdprConfirmNetwork
    )
}
