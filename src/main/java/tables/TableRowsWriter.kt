package tables

import app.net.HtmlTableBuilder

/**
 * Writes table rows turned to a vertical layout: a two-column table of property name and value,
 * for each row of [values] one line per name of [propertyNames]. Only kind 7 (the WMS feature
 * info table) is built.
 */
class TableRowsWriter(
    @Suppress("unused") private val kind: Int,
    private val values: List<List<String>>,
    private val propertyNames: List<String>
) : (HtmlTableBuilder) -> Unit {

    override fun invoke(table: HtmlTableBuilder) {
        table.startTable(null, 2)
        for (row in values) {
            for (i in propertyNames.indices) {
                table.addRow(arrayOf(propertyNames[i], row.getOrElse(i) { "" }))
            }
        }
    }
}
