package app.data

import android.content.ContentValues
import android.database.Cursor
import app.util4.AppUtils

/**
 * Fills the values of a new row from the current row of [cursor]; [kind] tells which copy it is.
 * Kind 12 copies a row of the old "categories" table into the "groups" table: a category keeps
 * its id, name, icon, style and labels mode, and its folder group id becomes the parent id.
 */
class CursorValuesLambda(private val cursor: Cursor, private val kind: Int) : (ContentValues) -> Unit {

    override fun invoke(values: ContentValues) {
        when (kind) {
            12 -> {
                putLong(values, "_id", "_id")
                putString(values, "name", "name")
                putString(values, "icon", "icon")
                val style = cursor.getColumnIndex("extra_style")
                if (style >= 0 && !cursor.isNull(style)) {
                    values.put("extra_style", cursor.getBlob(style))
                }
                // as SwitchFunction kind 12 copies it: a category without a folder group gets 0
                values.put("parent_id", AppUtils.getColumnLong(cursor, "group_id", 0L))
                putLong(values, "labels_mode", "labels_mode")
            }
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }

    /** Puts the long of column [from] under [to]; a missing or null column is left out. */
    private fun putLong(values: ContentValues, from: String, to: String) {
        val index = cursor.getColumnIndex(from)
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(to, cursor.getLong(index))
        }
    }

    /** Puts the text of column [from] under [to]; a missing or null column is left out. */
    private fun putString(values: ContentValues, from: String, to: String) {
        val index = cursor.getColumnIndex(from)
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(to, cursor.getString(index))
        }
    }
}
