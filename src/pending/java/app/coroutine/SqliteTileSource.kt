/*
 * Serves map tiles from an SQLite database that is found through an XML config file stored beside
 * it. createZoomLevels must run first: it parses the config into the caller's layer list and sets
 * dbFile, falling back from the default database name to dbBaseName plus ".sqlite". loadTile3
 * hands coordinates to loadTile4, which opens the database on first use under dbLock and reads one
 * image blob from the tiles table. Any miss or error there gives null, and loadTile3 turns
 * exceptions into a default image. onInit closes the shared connection, so the next tile request
 * opens it again.
 */
package app.coroutine

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.db.CorruptDatabaseHandler
import app.exception.DatabaseCorruptException
import app.map.FileMapSource
import app.map.MapConfigRecord
import app.io.closeQuietly
import app.map.MapHelper
import app.map.util.MapUtils
import app.sensor.listener.XmlStreamReader
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.util.closeQuietly
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.common.api.internal.k
import tiles.TileContent
import tiles.TileRequest
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * The config file given here becomes the parent's mapFile, which createZoomLevels reads back to
 * find both the XML and the database directory.
 */
class SqliteTileSource @Throws(IOException::class)
constructor(configFile: File) : FileMapSource(
    mapFile = configFile,
    tileSize = 100901
) {

    companion object {
        private const val TABLE_TILES = "tiles"
        private const val COL_IMAGE = "image"

        // default name of the OruxMaps tiles database
        private const val DB_FILE = "OruxMapsImages.db"
    }

    /**
     * Scale of tiles that this source provides.
     */
    private val tileScale: Float

    /**
     * Oruxmaps DB file.
     */
    private lateinit var dbFile: File

    // base name of the database file, used when the default database file does not exist
    var dbBaseName: String = ""

    /**
     * SQLite database.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Object used for database synchronization.
     */
    private val dbLock:Any = Any()

    /**
     * Holds only the image column, so in loadTile4 the blob is always at cursor index 0.
     */
    private val columns: Array<String> = arrayOf(COL_IMAGE)

    override val iconRes: Int
        get() = R.drawable.ic_custom_map_orux

    init {
        // The scale is read once at construction and never changes, so getScaleFactor returns the
        // same value for the object's whole life.
        this.tileScale = MapHelper.getRasterScale()
    }

    override fun getScaleFactor(): Float {
        return tileScale
    }

    override fun readZoomLevels(levels: ArrayList<MapConfigRecord>, context: ByteArrayReader) {}

    @Throws(IOException::class)
    override fun createZoomLevels(layers: ArrayList<MapConfigRecord>, context: ByteArrayWriter) {
        val configFile = super.mapFile
        // A missing config only logs a warning and returns. dbFile then stays unset, so a later
        // openDatabase fails inside its own catch and loadTile4 returns null.
        if (!configFile.exists()) {
            val category = LogCategory.DEFAULT
            // The warning is logged only when the category's minimum priority value is at most 5.
            // The error branches below use 6 in the same way.
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "config file:$configFile, not exist, problem!",
                    null
                )
            }
            return
        }
        try {
            val xmlReader = XmlStreamReader(configFile)
            // The handler gets this source, the caller's layer list, -1 and an empty map before
            // every child element of the XML is passed to it.
            val initDatabaseXmlHandler = k()
            initDatabaseXmlHandler.e = this
            initDatabaseXmlHandler.f = layers
            initDatabaseXmlHandler.a = -1
            initDatabaseXmlHandler.d = HashMap()
            xmlReader.forEachChildWith(initDatabaseXmlHandler)
            xmlReader.close()
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "initializeMapNew($context), problem with parsing XML file",
                    e
                )
            }
            // Any parse failure, whatever its type, is rethrown as DatabaseCorruptException. The
            // cause is only logged.
            throw DatabaseCorruptException("Problem with loading of ${configFile.name} file")
        }
        // If parsing added no layers, the method returns without locating the database.
        if (layers.isEmpty()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "maps not loaded, problem!",
                    null
                )
            }
            return
        }
        // The database must sit in the config file's directory. A file with no parent directory is
        // reported the same way as a missing database.
        val dbDirectory = configFile.getParentFile()?.getCanonicalPath()
            ?: throw DatabaseCorruptException("Missing database file or version older then 3.0")
        dbFile = File(dbDirectory, DB_FILE)
        if (!dbFile.exists()) {
            // Fallback name, for example dbBaseName "alps" gives "alps.sqlite" in the same
            // directory. It is tried only when the default file is absent.
            dbFile = File(dbDirectory, "$dbBaseName.sqlite")
        }

        if (!dbFile.exists()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "DB file:$dbFile, not exist, problem!",
                    null
                )
            }
            throw DatabaseCorruptException("Missing database file or version older then 3.0")
        }
    }

    override fun loadTile3(request: TileRequest): TileContent {
        try {
            val tileBytes = loadTile4(
                x = request.x,
                y = request.y,
                z = request.tileSize
            )
            // The request's keyHash is passed through so the decoded image is tied to the same
            // request.
            return MapUtils.decodeImageRequest(request.keyHash, tileBytes)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "directDownload($request), e: $e",
                    null
                )
            }
        }
        // Reached only after an exception, so callers get a default image and never an exception.
        return MapUtils.createDefaultImageRequest(request.keyHash)
    }

    override fun hasCache(): Boolean = false

    override fun onInit() {
        synchronized(dbLock) {
            // Closing and nulling under the lock makes the next loadTile4 call open the database
            // again.
            database?.closeQuietly()
            database = null
        }
    }

    /**
     * Load tile for given coordinates.
     *
     * @param x   tile X
     * @param y   tile Y
     * @param z   tile Z
     *
     * @return tile raw data or null if problem
     */
    fun loadTile4(x: Int, y: Int, z: Int): ByteArray? {
        // open database if necessary
        if (database == null) {
            // The null check is repeated inside the lock, so two threads that both saw null do not
            // both call openDatabase.
            synchronized(dbLock) {
                if (database == null) {
                    openDatabase()
                }
            }
        }
        val db = database
        // Covers a failed open and a connection that was closed elsewhere. Both give null instead
        // of a query.
        if (db == null || !db.isOpen) {
            return null
        }

        // load and return tile
        var c: Cursor? = null
        try {
            // For x=3, y=5, z=7 this builds "x=='3' AND y=='5' AND z=='7'".
            val sb = "x=='".plus(x).plus("' AND y=='").plus(y).plus("' AND z=='").plus(z).plus("'")
            c = db.query(TABLE_TILES, columns, sb, null, null, null, null, null)
            // Only the first matching row is used. With no match the method falls through to
            // return null.
            if (c.moveToFirst()) {
                return c.getBlob(0)
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "loadTile($x, $y, $z)",
                    e
                )
            }
        } finally {
            // The cursor is closed on every path, including the early return of the blob.
            c?.closeQuietly()
        }
        return null
    }

    /**
     * Open Sqlite database, if it is available.
     */
    private fun openDatabase() {
        // open database as read only
        try {
            database = SQLiteDatabase.openDatabase(
                dbFile.getCanonicalPath(), null,
                SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS,
                CorruptDatabaseHandler()
            )
        } catch (e: Exception) {
            // Nulling here is what lets the read-write attempt below run.
            database = null
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "open(), dbFile:$dbFile",
                    e
                )
            }
            val message = e.message
            // The match is case-sensitive. Any other failure ends the method with database still
            // null.
            if (message == null || !message.contains(
                    "attempt to write a readonly database",
                    false
                )
            ) {
                return
            }
        }

        // another try - open with write access, as the database needs to be written
        if (database == null) {
            try {
                // Runs only after a read-only open failed with the readonly-write message. If this
                // also fails, database stays null and loadTile4 returns null.
                database = SQLiteDatabase.openDatabase(
                    dbFile.getCanonicalPath(), null,
                    SQLiteDatabase.OPEN_READWRITE or SQLiteDatabase.NO_LOCALIZED_COLLATORS,
                    CorruptDatabaseHandler()
                )
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null),
                        "open(), dbFile:$dbFile",
                        e
                    )
                }
            }
        }
    }
}
