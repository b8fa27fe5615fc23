/*
 * Turns one value into a result chosen by kind: kinds 0 to 4 read column 1 of a ResultSet, kind 5
 * wraps a string in backticks, and any other kind prepares a TrackItem.
 */
package app.data

import java.sql.ResultSet

import app.map.layer.TrackItem

/**
 * Row mappers and helpers for database queries, selected by [kind].
 */
class DbRowMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Kind 1 gives true for any text except DATETIME, kind 4 gives true only for the value 1,
        // and the TrackItem branch returns Unit after extending the item by its own bounds.
        return when (kind) {
            0 -> (value as ResultSet).getString(1)
            1 -> (value as ResultSet).getString(1) != "DATETIME"
            2 -> (value as ResultSet).getInt(1)
            3 -> (value as ResultSet).getInt(1)
            4 -> (value as ResultSet).getInt(1) == 1
            5 -> "`${value as String}`"
            else -> {
                val item = value as TrackItem
                item.initialize()
                val b = item.bounds
                item.extendBounds(b)
                Unit
            }
        }
    }
}
