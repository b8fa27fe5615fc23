/*
 * Fetches one page of row ids from a layer's table. A shared offset advances after each call, so
 * repeated calls walk the table page by page until one returns null.
 */
package app.db.schema

import app.data.ColumnNameFormatter
import app.data.FeatureDataRow
import app.data.FeatureQueryFunction
import handlers.MultiTypeHandler
import app.project2.ProgressListener
import app.query.FeatureQueryBuilder as SqlQueryBuilder
import com.dradenia.locus.gis.project.layers.LayerDb
import kotlin.jvm.internal.Ref

class RowIdQuery(
    private val db2: MultiTypeHandler,
    private val layer: LayerDb,
    private val maxCount: Int,
    private val index: Ref.IntRef,
    private val progressListener: ProgressListener?,
    private val totalCount: Int
) : () -> List<Long>? {

    override fun invoke(): List<Long>? {
        // build query
        val columns = listOf("rowid")
        val query = SqlQueryBuilder(columns.size, 7).apply {
            columns.joinTo(sql.append("SELECT "), transform = ColumnNameFormatter(5))
            fromTable(layer.id)
            // no filter
            appendFilter(emptyList(), layer.scheme)
            // limit result set
            page(index.element, maxCount)
        }

        // run query
        val items = db2.withDb(FeatureQueryFunction(query, 0)) as List<FeatureDataRow>

        // process it
        val result = items.map { it.rowId }
        // The offset is a shared Ref, so the next call starts after the rows just read.
        index.element += result.size
        progressListener?.let {
            // Skips progress when the total is zero or unknown, avoiding division by zero.
            if (totalCount > 0) {
                // Multiplying by 100L keeps the product in Long. For example, 250 rows read of
                // 1000 gives 25.
                progressListener.setProgress((index.element * 100L / totalCount).toInt())
            }
        }
        // An empty page returns null to signal that no rows remain.
        return if (result.isNotEmpty()) result else null
    }
}
