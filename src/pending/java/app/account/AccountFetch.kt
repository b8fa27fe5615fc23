/*
 * Runs two account API calls through simpleCall and maps each response into an app model wrapped
 * in Success. fetchAccount sends the ID token inside a request object, and fetchDetails sends it
 * as a bearer string. Neither method keeps state, so they can be called in any order.
 */
package app.account

import android.net.Uri
import app.account2.UserAccount
import app.account2.UserDetails
import app.auth.api.UserApi as AccountApi
import app.network4.SeRequestExecutor.execute as simpleCall
import app.result.Success
import com.dradenia.android.library.accountService.data.network.model.AsUserIdToken

/**
 * Account fetcher.
 */
private class AccountFetch(
    private val api: AccountApi
) {

    /**
     * Get account metadata from server.
     */
    suspend fun fetchAccount(idToken: String) = simpleCall {
        // The token travels inside the request body object, not as a header value.
        val request = AsUserIdToken().also {
            it.idToken = idToken
        }

        // with exposes the response fields unqualified; each nullable timestamp falls back to 0L
        // when absent.
        with(api.authenticateFirebase(request)) {
            Success(
                UserAccount(
                    userUid = userUid,
                    email = email,
                    gdprLocusMapConfirmedAt = gdprLocusMapConfirmedAt?.time ?: 0L,
                    gdprLocusGISConfirmedAt = gdprLocusGISConfirmedAt?.time ?: 0L,
                    createdAt = createdAt?.time ?: 0L
                )
            )
        }
    }

    /**
     * Get user details from server.
     */
    suspend fun fetchDetails(idToken: String) = simpleCall {
        // fetchProfile takes the token as "Bearer <token>", unlike fetchAccount.
        val tokenEnd = "Bearer $idToken"
        with(api.fetchProfile(tokenEnd)) {
            // A null profilePictureUrl becomes an empty string, so Uri.parse never gets null.
            Success(
                UserDetails(
                    name = name,
                    photoUrl = Uri.parse(profilePictureUrl ?: ""),
                    countryCode = countryCode,
                    preferredLangCode = preferredLanguageCode,
                    yearOfBirth = yearOfBirth,
                    gender = gender
                )
            )
        }
    }
}
