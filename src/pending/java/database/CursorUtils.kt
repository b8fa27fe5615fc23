package database

import android.database.Cursor

/**
 * Reads of the current row of a cursor by column name. A column that the cursor does not have
 * reads like a null value.
 */
object CursorUtils {

    /** Value of [column] as a number; [default] when the column is missing or null. */
    fun getLong(cursor: Cursor, column: String, default: Long): Long {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) default else cursor.getLong(index)
    }

    /** Text of [column]; null when the column is missing or null. */
    fun getString(cursor: Cursor, column: String): String? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getString(index)
    }

    /** Bytes of [column]; null when the column is missing or null. */
    fun getBlob(cursor: Cursor, column: String): ByteArray? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getBlob(index)
    }
}
