package app.actions

import app.tasks.ActionClickHandler

/**
 * First row of [sql] (with [params] bound, none for null) mapped by [mapper]; null when the query
 * returns no row.
 */
fun SqlDatabase.querySingle(sql: String, params: Array<Any?>?, mapper: (Any?) -> Any?): Any? =
    rawQuery(sql, params, ActionClickHandler(6, mapper))
