package sql

import app.actions.SqlDatabase
import app.data.ColumnFilterFunction
import app.data.FeatureOrderByParam
import com.dradenia.locus.gis.data.DataScheme
import java.sql.ResultSet

/**
 * Builds a SELECT over a layer table piece by piece; [columnCount] is the number of selected
 * columns that [fetchRows] reads from each row.
 */
open class SqlBuilder(@JvmField val columnCount: Int) {

    /** The query text; callers append the SELECT list themselves. */
    val builder = StringBuilder()

    fun from(table: String): SqlBuilder {
        builder.append(" FROM ").append(SqlDatabase.quoteIdentifier(table))
        return this
    }

    /**
     * Orders by the given columns, each term as [ColumnFilterFunction] writes it (a boolean as 0/1,
     * any other column, rowid among them, as text without case). Nothing is appended for no columns.
     */
    fun orderBy(params: List<FeatureOrderByParam>, scheme: DataScheme): SqlBuilder {
        if (params.isNotEmpty()) {
            val term = ColumnFilterFunction(scheme, 1)
            params.joinTo(builder.append(" ORDER BY "), transform = { term.invoke(it) as String })
        }
        return this
    }

    fun limit(offset: Int, count: Int): SqlBuilder {
        builder.append(" LIMIT ").append(count).append(" OFFSET ").append(offset)
        return this
    }

    /** Runs the query and returns every row with its [columnCount] values in selected order. */
    fun fetchRows(db: SqlDatabase): List<Row> {
        @Suppress("UNCHECKED_CAST")
        return db.rawQuery(builder.toString(), null) { rs ->
            val resultSet = rs as ResultSet
            val rows = ArrayList<Row>()
            while (resultSet.next()) {
                rows.add(Row((1..columnCount).map { resultSet.getObject(it) }))
            }
            rows
        } as List<Row>
    }

    override fun toString(): String = builder.toString()

    /** One fetched row. */
    class Row(val values: List<Any?>)
}
