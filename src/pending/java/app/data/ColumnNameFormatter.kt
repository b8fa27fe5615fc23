package app.data

import app.actions.SqlDatabase

/**
 * Writes a column name into a query's column list, quoted as an SQL identifier. [kind] is the
 * variant the query writers pass (5 for the SELECT list).
 */
class ColumnNameFormatter(val kind: Int) : (String) -> CharSequence {

    override fun invoke(name: String): CharSequence = SqlDatabase.quoteIdentifier(name)
}
