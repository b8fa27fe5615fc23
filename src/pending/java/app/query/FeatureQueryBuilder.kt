package app.query

import app.data.FeatureOrderByParam
import com.dradenia.locus.gis.data.DataScheme
import sql.SqlBuilder

/**
 * SELECT over the features of a layer table, built piece by piece: the caller appends the column
 * list to [sql], then adds the table, an optional WHERE part, the order and the page.
 */
class FeatureQueryBuilder(columnCount: Int) : SqlBuilder(columnCount) {

    /**
     * Form with the flags of the default arguments; the builder has none besides [columnCount].
     */
    constructor(columnCount: Int, @Suppress("UNUSED_PARAMETER") defaults: Int) : this(columnCount)

    /** The query text (a field: FeatureQueryFunction reads builder.query). */
    @JvmField
    val query: StringBuilder = builder

    /** The query text, under the name the query writers use. */
    val sql: StringBuilder
        get() = builder

    /** Set once a WHERE keyword is in the query, so further conditions are joined to it. */
    var hasWhere = false

    fun fromTable(table: String) {
        from(table)
    }

    /**
     * Orders by the given columns as [SqlBuilder.orderBy] writes them; without a scheme the rows
     * keep the table's order.
     */
    @Suppress("UNCHECKED_CAST")
    fun orderBy(params: List<*>, scheme: DataScheme?) {
        if (scheme != null) {
            orderBy(params as List<FeatureOrderByParam>, scheme)
        }
    }

    /** Takes [limit] rows from [offset]; a null limit takes all rows. */
    fun page(offset: Int, limit: Int?) {
        if (limit != null) {
            limit(offset, limit)
        } else if (offset > 0) {
            builder.append(" LIMIT -1 OFFSET ").append(offset)
        }
    }
}
