/*
 * Holds one row of the spatial_ref_sys table as an immutable value and reads the whole table into
 * a list of such rows through one prepared SQLite statement. Columns are mapped by position in the
 * SELECT, and SQL NULL in every column but srid is kept as Kotlin null.
 */
package app.crs3

import androidx.sqlite.SQLiteConnection

data class CrsEntity(
    @JvmField
    val srid: Int,
    @JvmField
    val title: String?,
    @JvmField
    val authName: String?,
    @JvmField
    val authSrid: Int?,
    @JvmField
    val srText: String?,
    @JvmField
    val proj4text: String?,
)
{
    companion object {

        /**
         * Every CRS of the "spatial_ref_sys" table of the CRS database behind [connection], in
         * table order, each with all its columns.
         */
        @JvmStatic
        fun loadAll(connection: SQLiteConnection): List<CrsEntity> {
            val statement = connection.prepare(
                "SELECT srid, ref_sys_name, auth_name, auth_srid, srtext, proj4text FROM spatial_ref_sys")
            val list = ArrayList<CrsEntity>()
            try {
                while (statement.step()) {
                    // The integer columns are read as Long and narrowed with toInt, so a value
                    // outside the Int range is truncated rather than rejected.
                    list.add(CrsEntity(
                        statement.getLong(0).toInt(),
                        if (statement.isNull(1)) null else statement.getText(1),
                        if (statement.isNull(2)) null else statement.getText(2),
                        if (statement.isNull(3)) null else statement.getLong(3).toInt(),
                        if (statement.isNull(4)) null else statement.getText(4),
                        if (statement.isNull(5)) null else statement.getText(5)))
                }
            } finally {
                // Closing in finally releases the statement even when a step or a column read
                // throws.
                statement.close()
            }
            return list
        }
    }
}
