package app.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow as roomCreateFlow
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow

/** Flows of Room queries, under the name NotificationsViewModel uses. */
object RoomFlows {

    /**
     * The result of [block] on a connection of [db], read again whenever one of [tableNames]
     * changes; the query runs outside a transaction, as Room's generated flow queries do
     * ([androidx.room.coroutines.createFlow]).
     */
    @JvmStatic
    fun <R> createFlow(
        db: RoomDatabase,
        tableNames: Array<String>,
        block: (SQLiteConnection) -> R
    ): Flow<R> = roomCreateFlow(db, false, tableNames, block)
}
