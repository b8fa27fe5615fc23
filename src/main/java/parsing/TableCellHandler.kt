package parsing

import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import kotlin.jvm.internal.Ref

/**
 * Reads the cells of an HTML table from an [XmlStreamReader]: the texts of the `th` cells go to
 * [propertyNames], each `tr` with `td` cells becomes one list in [values]. [currentRow] holds the
 * row being read. Only kind 24 (the WMS feature info table) is built.
 */
class TableCellHandler(
    private val currentRow: Ref.ObjectRef<Any?>,
    private val values: ArrayList<List<String>>,
    private val propertyNames: ArrayList<String>,
    @Suppress("unused") private val kind: Int
) : SensorListener {

    @Suppress("UNCHECKED_CAST")
    override fun matches(xmlStreamReader: XmlStreamReader, value: String): Boolean {
        when (value.lowercase()) {
            "tr" -> currentRow.element = ArrayList<String>()
            "th" -> propertyNames.add(xmlStreamReader.readText().trim())
            "td" -> (currentRow.element as? ArrayList<String>)?.add(xmlStreamReader.readText().trim())
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun onItemChecked(xmlStreamReader: XmlStreamReader, value: String): Boolean {
        if (value.equals("tr", ignoreCase = true)) {
            val row = currentRow.element as? ArrayList<String>
            if (!row.isNullOrEmpty()) {
                values.add(row)
            }
            currentRow.element = null
        }
        return true
    }

    override fun onReset() {
        currentRow.element = null
    }
}
