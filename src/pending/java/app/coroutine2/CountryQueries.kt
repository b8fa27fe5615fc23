package app.coroutine2

import androidx.sqlite.SQLiteConnection
import app.holder2.TrackHolder
import app.licenses.SwitchLambda
import app.ui.DatabaseQuery
import com.dradenia.android.library.atlas.data.local.model.CountryEntity

/*
 * The country queries of the atlas DAO (TrackHolder) that CountryRepository runs inside
 * performSuspending on the connection it is given. The statements and the row mapping are the
 * ones the query lambdas already hold.
 */

/** Every country, sorted by name (SwitchLambda variant 20: SELECT * FROM countries ORDER BY name). */
@Suppress("UNCHECKED_CAST", "UnusedReceiverParameter")
fun TrackHolder.getAll(connection: SQLiteConnection): List<CountryEntity> =
    SwitchLambda(20).invoke(connection) as List<CountryEntity>

/**
 * The countries that the search manager lists (SwitchLambda variant 21, the DAO's second countries
 * query: SELECT * FROM countries ORDER BY name, mapped as variant 20 maps it).
 */
@Suppress("UNCHECKED_CAST", "UnusedReceiverParameter")
fun TrackHolder.getWhereSearchManager(connection: SQLiteConnection): List<CountryEntity> =
    SwitchLambda(21).invoke(connection) as List<CountryEntity>

/**
 * The first country whose code2 or code3 (any case), name, official name or alternative name is
 * [id], or null. DatabaseQuery runs this lookup for any variant outside 0 to 27 (its default
 * branch); -1 selects it.
 */
@Suppress("UnusedReceiverParameter")
fun TrackHolder.getById(connection: SQLiteConnection, id: String): CountryEntity? =
    DatabaseQuery(id, -1).invoke(connection) as CountryEntity?
