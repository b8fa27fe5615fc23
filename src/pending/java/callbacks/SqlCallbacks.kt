package callbacks

import app.dispatch.ActionDispatcher

/**
 * Row mapper of an SQL query that runs [ActionDispatcher]'s body of the same kind, adding to
 * [items]: Project passes kind 13 for the rows of sqlite_master, which keeps the name of each table
 * that has a geometry column.
 */
class SqlCallbacks(kind: Int, items: ArrayList<String>) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    private val body = ActionDispatcher(kind, items as ArrayList<Any?>)

    override fun invoke(row: Any?): Any? = body.invoke(row)
}
