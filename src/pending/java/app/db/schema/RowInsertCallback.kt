/*
 * Writes each supplied row to a CSV writer through the owning LayerExporter. Rows are numbered by
 * a shared counter that increments after every write.
 */
package app.db.schema

import app.attribute.AttributeValues
import csv2.CsvWriter
import app.export7.CoordinateFormat
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.project.layers.LayerDb
import kotlin.jvm.internal.Ref

class RowInsertCallback(
    private val owner: LayerExporter,
    private val session: CsvWriter,
    private val layer: LayerDb,
    private val index: Ref.LongRef,
    private val defaultEpsg: Int?,
    private val schema: DataScheme,
    private val coordHelper: CoordinateFormat,
    private val headerRow: Array<String>,
    private val mappedValues: List<Attribute>,
    private val valuesRow: HashMap<String, Int>,
    private val geometrySize: Ref.IntRef
) : (Long, AttributeValues) -> Unit {

    override fun invoke(rowId: Long, attrs: AttributeValues) {
        // The layer's default EPSG code wins when set, else the schema's geometry CRS. The counter
        // is read before incrementing, so the first row gets its starting value.
        owner.writeFeature(session, layer, index.element, attrs, defaultEpsg ?: schema.getGeomCRS(), coordHelper,
            headerRow, mappedValues, valuesRow, true, geometrySize.element)
        index.element++
    }
}
