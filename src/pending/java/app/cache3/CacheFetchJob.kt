package app.cache3

import app.coroutine3.CountryFlags

/**
 * Fetches the flag link of one country code; empty when the code has no flag.
 */
class CacheFetchJob(private val code: String) {

    suspend fun execute(): String = CountryFlags.getFlagUri(code)
}
