package app.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.util4.AppUtils

/** Value of the column named [column] as a long, or [defaultValue] when missing or null. */
fun Cursor.getColumnLong(column: String, defaultValue: Long): Long =
    AppUtils.getColumnLong(this, column, defaultValue)

/** Value of the column named [column] as text, or null when missing or null. */
fun Cursor.getColumnString(column: String): String? =
    AppUtils.getColumnString(this, column)

/** Inserts into [table] one row with the values that [fill] puts in; returns the new row id. */
fun SQLiteDatabase.insertWithValues(table: String, fill: (ContentValues) -> Unit): Long =
    AppUtils.insertWithValues(this, table) { fill(this) }
