package app.coroutine2

import app.holder2.TrackHolder
import app.ui.DatabaseQuery
import androidx.room.util.performSuspending
import com.dradenia.android.library.atlas.data.local.model.toDomain
import com.dradenia.android.library.atlas.data.local.model.CountryEntity
import com.dradenia.android.library.atlas.domain.model.Country

/**
 * Simple helper class for loading countries from the database, for cases
 * that require a non-paged result.
 */
class CountryRepository(
    private val database: TrackHolder
) {

    /**
     * Load countries from the database. If [isSearchManager] is true,
     * then this is filtered list usable for SearchManager. Otherwise
     * full list is returned.
     * @param isSearchManager <code>true</code> if we are solving search manager query
     */
    suspend fun loadCountries(isSearchManager: Boolean): List<Country> {
        // Both branches run the same query call and differ only in which rows are read; the result
        // is mapped to domain objects either way.
        return if (isSearchManager) {
            performSuspending<List<CountryEntity>>(database.track, true, false) { connection ->
                database.getWhereSearchManager(connection)
            }
        } else {
            performSuspending<List<CountryEntity>>(database.track, true, false) { connection ->
                database.getAll(connection)
            }
        }.map { it.toDomain() }
    }

    /**
     * Find and return a country for the trimmed [id].
     */
    suspend fun findCountry(id: String): Country? {
        // Surrounding whitespace is removed first, so " CZ " and "CZ" look up the same row.
        val countryId = id.trim()
        return performSuspending<CountryEntity?>(database.track, true, false) { connection ->
            database.getById(connection, countryId)
        }?.toDomain()
    }
}
