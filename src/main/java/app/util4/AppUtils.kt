package app.util4

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * Database and hashing helpers shared by the storage code.
 */
object AppUtils {

    /**
     * Queries all rows of [tableName] that match [selection] (all rows for null), with the given
     * [columns] (all for null). [defaults] marks the arguments the caller left at their default;
     * those are passed as null. Its bit 256 (the ninth argument, distinct) left clear asks for
     * distinct rows, as the zoom-level lists do (mask 252).
     */
    @JvmStatic
    fun queryTable(
        db: SQLiteDatabase,
        tableName: String?,
        columns: Array<out String?>?,
        selection: String?,
        defaults: Int
    ): Cursor {
        val cols = if (defaults and 2 != 0) null else columns
        val where = if (defaults and 4 != 0) null else selection
        return db.query((defaults and 256) == 0, tableName, cols, where, null, null, null, null, null)
    }

    /** True when the database holds a table named [tableName]. */
    @JvmStatic
    fun hasTable(db: SQLiteDatabase, tableName: String): Boolean {
        db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(tableName)).use {
            return it.moveToFirst()
        }
    }

    /** True when table [tableName] has a column named [columnName]. */
    @JvmStatic
    fun hasColumn(db: SQLiteDatabase, tableName: String, columnName: String): Boolean {
        db.rawQuery("SELECT 1 FROM pragma_table_info(?) WHERE name = ?", arrayOf(tableName, columnName)).use {
            return it.moveToFirst()
        }
    }

    /**
     * Runs [block] on [db] inside a transaction, which is committed when the block returns and
     * rolled back when it throws.
     */
    @JvmStatic
    fun runInTransaction(db: SQLiteDatabase, block: Function1<SQLiteDatabase, *>) {
        db.beginTransaction()
        try {
            block(db)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Value of the column named [column] in the current row of the cursor as a long, or
     * [defaultValue] when the cursor has no such column or the value is null.
     */
    @JvmStatic
    fun getColumnLong(cursor: Cursor, column: String, defaultValue: Long): Long {
        val index = cursor.getColumnIndex(column)
        if (index < 0 || cursor.isNull(index)) {
            return defaultValue
        }
        return cursor.getLong(index)
    }

    /**
     * Value of the column named [column] in the current row of the cursor as text, or null when
     * the cursor has no such column or the value is null.
     */
    @JvmStatic
    fun getColumnString(cursor: Cursor, column: String): String? {
        val index = cursor.getColumnIndex(column)
        if (index < 0 || cursor.isNull(index)) {
            return null
        }
        return cursor.getString(index)
    }

    /**
     * Value of the column named [column] in the current row of the cursor as bytes, or null when
     * the cursor has no such column or the value is null.
     */
    @JvmStatic
    fun getColumnBlob(cursor: Cursor, column: String): ByteArray? {
        val index = cursor.getColumnIndex(column)
        if (index < 0 || cursor.isNull(index)) {
            return null
        }
        return cursor.getBlob(index)
    }

    /**
     * Inserts into [table] one row with the values that [fill] puts in; returns the new row id.
     * A failed insert throws an [android.database.SQLException].
     */
    @JvmStatic
    fun insertWithValues(db: SQLiteDatabase, table: String, fill: android.content.ContentValues.() -> Unit): Long {
        val values = android.content.ContentValues()
        values.fill()
        val id = db.insert(table, null, values)
        if (id < 0L) {
            throw android.database.SQLException("executeInsert(), failed to execute insert for table:$table")
        }
        return id
    }

    /** The UUID stored as 16 bytes (most significant half first), or null for other lengths. */
    @JvmStatic
    fun uuidFromBytes(bytes: ByteArray?): java.util.UUID? {
        if (bytes == null || bytes.size != 16) {
            return null
        }
        val buffer = java.nio.ByteBuffer.wrap(bytes)
        return java.util.UUID(buffer.long, buffer.long)
    }

    /** The UUID as 16 bytes (most significant half first), as [uuidFromBytes] reads it. */
    @JvmStatic
    fun uuidToBytes(uuid: java.util.UUID): ByteArray {
        return java.nio.ByteBuffer.allocate(16)
            .putLong(uuid.mostSignificantBits)
            .putLong(uuid.leastSignificantBits)
            .array()
    }

    /** SHA-1 of the UTF-8 bytes of [text], as 40 lowercase hex digits. */
    @JvmStatic
    fun sha1Hex(text: String): String =
        toHex(MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8)))

    /** MD5 of the content of [file] as 32 lowercase hex digits, or null when it can't be read. */
    @JvmStatic
    fun computeMd5(file: File): String? = try {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        toHex(digest.digest())
    } catch (e: Exception) {
        null
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(Character.forDigit((b.toInt() shr 4) and 0xF, 16))
            sb.append(Character.forDigit(b.toInt() and 0xF, 16))
        }
        return sb.toString()
    }

    /**
     * The part of [bitmap] inside its fully transparent edges: rows and columns on the borders whose
     * pixels all have zero alpha are cut off. A bitmap with no such edge, or one that is transparent
     * everywhere, is returned as it is.
     */
    @JvmStatic
    fun cropTransparentBitmap(bitmap: android.graphics.Bitmap): android.graphics.Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        var left = width
        var top = height
        var right = -1
        var bottom = -1
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (pixels[y * width + x] ushr 24 != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
            return bitmap
        }
        return android.graphics.Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }

    /** Removes from a sorted list each element equal to the one before it, so every value stays once. */
    @JvmStatic
    fun removeDuplicates(list: java.util.LinkedList<*>) {
        val it = list.iterator()
        var previous: Any? = null
        var first = true
        while (it.hasNext()) {
            val item = it.next()
            if (!first && item == previous) {
                it.remove()
            } else {
                previous = item
                first = false
            }
        }
    }

    // --- mainact: throttle of the map layers' draw-completed task ---
    /**
     * Time in ms of the last task sent when a map layer finished drawing; static, so the throttle
     * is shared by all layers.
     */
    @JvmField
    var lastSentTime = 0L

    // --- maps: the point placed by the last search-on-map tap ---
    /**
     * The point that the last search-on-map tap placed; the next tap deletes it, and it is
     * cleared to null together with [lastReceivedTime].
     */
    @JvmField
    var currentPoint: locus.api.objects.geoData.Point? = null

    /** Id (field a) of [currentPoint], or 0 when there is none. */
    @JvmField
    var lastReceivedTime = 0L
}
