@file:JvmName("ObserveTables")

package app.intent

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Result of [query], read at once and again after every change of one of [tables] in [database].
 */
fun <T> observeTables(database: RoomDatabase, tables: Array<String>, query: suspend () -> T): Flow<T> =
    database.invalidationTracker.createFlow(*tables).map { query() }
