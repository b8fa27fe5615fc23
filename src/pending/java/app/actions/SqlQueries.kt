package app.actions

import app.tasks.ActionClickHandler
import java.sql.ResultSet

/**
 * First row of [sql] (with [params] bound, none for null) mapped by [mapper]; null when the query
 * returns no row.
 */
fun SqlDatabase.querySingle(sql: String, params: Array<Any?>?, mapper: (Any?) -> Any?): Any? =
    rawQuery(sql, params, ActionClickHandler(6, mapper))

/**
 * First row of [sql], run without parameters, mapped by [mapper] from its result set; null when
 * the query returns no row.
 */
@Suppress("UNCHECKED_CAST")
fun <R> SqlDatabase.querySingle(sql: String, mapper: (ResultSet) -> R): R? =
    querySingle(sql, null) { row -> mapper(row as ResultSet) } as R?
