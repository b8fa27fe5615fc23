package app.external

import app.account4.AccountType

/**
 * Stands in for the sign-in services of external accounts (Google Drive and the like), which this
 * build does not have: no provider is signed in, so [findExternal] finds no account for any type.
 */
class ExternalAccounts private constructor() {

    /** Provider signed in for [type]; none without a sign-in service. */
    fun findExternal(type: AccountType?): ExternalAccount? = null

    companion object {
        private val instance = ExternalAccounts()

        @JvmStatic
        fun getInstance(): ExternalAccounts = instance
    }
}

/** Account of a sign-in provider with the [store] of its tokens. */
class ExternalAccount(@JvmField val type: AccountType, @JvmField val store: TokenStore)

/** Tokens of a signed-in account. */
interface TokenStore {
    /** Current access token. */
    val accessToken: String

    /** Refreshes the access token when it expired; true when a new token is in place. */
    fun shouldRefreshToken(): Boolean
}
