/*
 * Reads tiles, grids and grid key data from a SQLite file laid out with the tiles, grids and
 * grid_data tables, through BaseDbHelper; onCreate and onUpgrade do nothing, so the schema comes
 * from the file itself. Each reader first asks checkDatabase for the readable database and returns
 * null, false or an empty array when there is none. It then queries through AppUtils.queryTable,
 * reads the cursor and closes it in finally. Query failures are logged and become the same empty
 * results, except corruption seen by getZooms, which is rethrown; hasGridData caches its answer in
 * gridDataPresent.
 */
package app.tiles

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseCorruptException
import app.database.BaseDbHelper
import app.exception.DatabaseCorruptException
import app.io.StreamCloser
import app.util4.AppUtils
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.File

/**
 * Custom SQLite tiles and a grid_data database
 */
class TileDatabase(context: Context, file: File, version: Int) : BaseDbHelper(context, file, version) {

    companion object {
        @JvmField
        val TILE_DATA_COLUMNS = arrayOf("tile_data")

        /** [TILE_DATA_COLUMNS] under the name the MBTiles source reads. */
        @JvmField
        val tileDataColumns = TILE_DATA_COLUMNS

        /**
         * Builds the filter for one tile with the numbers quoted as text, e.g. (3, 5, 2) gives
         * tile_column=='3' AND tile_row=='5' AND zoom_level=='2'; the Int parameters mean only
         * digits and a minus sign reach the SQL.
         */
        @JvmStatic
        fun tileWhereClause(x: Int, y: Int, zoom: Int): String {
            return "tile_column=='$x' AND tile_row=='$y' AND zoom_level=='$zoom'"
        }
    }

    override fun onCreate(database: SQLiteDatabase) {
    }

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * @return array with present ZOOM levels in the tile database
     */
    fun getZooms(): IntArray {
        val database = checkDatabase()
        if (database == null) {
            return IntArray(0)
        }

        var c: Cursor? = null
        var result: IntArray? = null
        try {
            c = AppUtils.queryTable(
                    database,
                    "tiles",
                    arrayOf("zoom_level"),
                    null,
                    252)
            // One slot per cursor row in cursor order, so repeated zoom levels stay repeated
            // unless the query removes them; allocating before the loop lets a later failure still
            // return the array.
            result = IntArray(c.count)
            val count = c.count
            for (i in 0 until count) {
                c.moveToPosition(i)
                result[i] = c.getInt(0)
            }
        } catch (e: Exception) {
            // check if it's not database corrupt
            if (e is SQLiteDatabaseCorruptException) {
                // Corruption is the only failure passed to the caller, converted to the app's
                // exception with an empty message when the original has none; finally still closes
                // the cursor.
                throw DatabaseCorruptException(e.message ?: "")
            }

            // log the problem, levels read so far are kept
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "getZooms()", e)
            }
        } finally {
            // and close cursor
            c?.let { StreamCloser.closeQuietly(it) }
        }

        // Null only when the failure came before allocation; if reading the third of three rows
        // fails, the result is [z0, z1, 0], since unread slots keep their default 0.
        return result ?: IntArray(0)
    }

    /**
     * Null until hasGridData settles the answer; it stays writable, so setting it back to null
     * makes the next call query again.
     */
    @JvmField
    var gridDataPresent: Boolean? = null

    fun hasGridData(): Boolean {
        if (gridDataPresent == null) {
            val database = checkDatabase()
            if (database == null) {
                // An inaccessible database gives false without caching, so a later call retries
                // once the database is ready.
                return false
            }

            var c: Cursor? = null
            try {
                c = AppUtils.queryTable(
                        database,
                        "grid_data",
                        arrayOf("zoom_level"),
                        null,
                        124)
                gridDataPresent = c.count > 0
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logError(Logger.buildTag(category, null), "hasGridData()", e)
                }
                // A failed query is cached as false, so it is not retried.
                gridDataPresent = false
            } finally {
                c?.let { StreamCloser.closeQuietly(it) }
            }
        }
        return gridDataPresent == true
    }

    /**
     * Load the grid from the DB
     */
    fun loadGrid(tileColumn: Int, tileRow: Int, zoomLevel: Int): ByteArray? {
        val database = checkDatabase()
        if (database == null) {
            return null
        }

        var c: Cursor? = null
        try {
            c = AppUtils.queryTable(
                    database,
                    "grids",
                    arrayOf("grid"),
                    tileWhereClause(tileColumn, tileRow, zoomLevel),
                    504)
            // Only the first matching row is read; no row gives null, and finally closes the
            // cursor before either value is returned.
            return if (!c.moveToFirst()) {
                null
            } else c.getBlob(0)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "loadGrid($tileColumn, $tileRow, $zoomLevel)", e)
            }
        } finally {
            c?.let { StreamCloser.closeQuietly(it) }
        }
        return null
    }

    /**
     * Load the grid data from the DB
     */
    fun loadGridData(tileColumn: Int, tileRow: Int, zoomLevel: Int, key: Int): String? {
        val database = checkDatabase()
        if (database == null) {
            return null
        }

        var c: Cursor? = null
        // The filter adds key_name to the tile clause, e.g. key 7 appends AND key_name=='7'; the
        // key_json text of the first matching row is returned, and no row, an exception or no
        // database all give null.
        try {
            // prepare query condition
            val where = tileWhereClause(tileColumn, tileRow, zoomLevel) + "" +
                    " AND key_name=='$key'"

            // execute and obtain data
            c = AppUtils.queryTable(
                    database,
                    "grid_data",
                    arrayOf("key_json"),
                    where,
                    504)

            // check if data exists
            if (!c.moveToFirst()) {
                return null
            }
            return c.getString(0)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null),
                        "loadGridData($tileColumn, $tileRow, $zoomLevel, $key)", e)
            }
        } finally {
            c?.let { StreamCloser.closeQuietly(it) }
        }
        return null
    }

    /**
     * Follows the same pattern as loadGrid but reads the tile_data blob from tiles, so a missing
     * tile, a failed query and an inaccessible database all give null.
     */
    fun loadTile(tileColumn: Int, tileRow: Int, zoomLevel: Int): ByteArray? {
        val database = checkDatabase()
        if (database == null) {
            return null
        }

        var c: Cursor? = null
        try {
            c = AppUtils.queryTable(
                    database,
                    "tiles",
                    TILE_DATA_COLUMNS,
                    tileWhereClause(tileColumn, tileRow, zoomLevel),
                    504)
            return if (!c.moveToFirst()) {
                null
            } else c.getBlob(0)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "loadTile($tileColumn, $tileRow, $zoomLevel)", e)
            }
        } finally {
            c?.let { StreamCloser.closeQuietly(it) }
        }
        return null
    }

    // The same calls under the names the MBTiles source uses.

    /** The readable database, or null while it is not accessible ([checkDatabase]). */
    fun openDatabase(): SQLiteDatabase? = checkDatabase()

    /**
     * These aliases have no behaviour of their own, so changes belong in getZooms and loadTile.
     */
    fun getZooms2(): IntArray = getZooms()

    fun loadTile2(tileColumn: Int, tileRow: Int, zoomLevel: Int): ByteArray? = loadTile(tileColumn, tileRow, zoomLevel)

    /**
     * Simple method that take care about situation when database is not accessible.
     */
    fun checkDatabase(): SQLiteDatabase? {
        // Every reader calls this afresh on each call; nothing here caches the handle.
        val database: SQLiteDatabase? = getReadableDatabase()
        if (database == null) {
            // database is not accessible
            val e = Exception()
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "checkDatabase(), database is not yet ready", e)
            }
        }
        return database
    }
}
