/*
 * Looks up coordinate reference system rows in the spatial_ref_sys table of a Room database,
 * blocking the calling thread. Each query prepares its statement on the connection that
 * performBlocking hands over, binds one argument, reads at most the first row and closes the
 * statement in finally. The two entity lookups share readEntity, so their SELECT lists must keep
 * the same column order. getProjString reads only the proj4 text.
 */
package app.crs3

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/**
 * [CrsDao] over the "spatial_ref_sys" table of [database], running the queries its annotations
 * declare (read-only, outside a transaction).
 */
class CrsDao_Impl(override val database: RoomDatabase) : CrsDao {

    override fun findBySrid(srid: Int): CrsEntity? {
        // readEntity reads by index, not by alias, so the columns must stay in this order: srid,
        // title, authName, authSrid, srText, proj4text at indexes 0 to 5.
        val sql = "SELECT srid, ref_sys_name AS title, auth_name AS authName, auth_srid AS authSrid, srtext AS srText, proj4text FROM spatial_ref_sys WHERE srid = ?"
        // The flags ask for a read-only connection with no transaction.
        return performBlocking(database, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindLong(1, srid.toLong())
                // step() is false when no row has this srid, which gives null.
                if (statement.step()) readEntity(statement) else null
            } finally {
                // Closing in finally frees the statement even when binding or reading throws.
                statement.close()
            }
        }
    }

    override fun findBySrText(srText: String): CrsEntity? {
        // LIMIT 1 because several rows may share one WKT text. Which of them comes back is left to
        // SQLite.
        val sql = "SELECT srid, ref_sys_name AS title, auth_name AS authName, auth_srid AS authSrid, srtext AS srText, proj4text FROM spatial_ref_sys WHERE srtext = ? LIMIT 1"
        return performBlocking(database, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindText(1, srText)
                if (statement.step()) readEntity(statement) else null
            } finally {
                statement.close()
            }
        }
    }

    override fun getProjString(srid: Int): String? {
        val sql = "SELECT proj4text FROM spatial_ref_sys WHERE srid = ?"
        return performBlocking(database, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindLong(1, srid.toLong())
                // A missing row and a null proj4text both give null, so callers cannot tell these
                // cases apart.
                if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
            } finally {
                statement.close()
            }
        }
    }

    /** The row the statement stands on, its columns in the order the queries select them. */
    private fun readEntity(statement: SQLiteStatement): CrsEntity = CrsEntity(
        statement.getLong(0).toInt(),
        if (statement.isNull(1)) null else statement.getText(1),
        if (statement.isNull(2)) null else statement.getText(2),
        if (statement.isNull(3)) null else statement.getLong(3).toInt(),
        if (statement.isNull(4)) null else statement.getText(4),
        if (statement.isNull(5)) null else statement.getText(5),
    )
}
