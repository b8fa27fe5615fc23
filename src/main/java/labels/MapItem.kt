package labels

import app.format.AttributeFormatter
import com.dradenia.locus.gis.data.Attribute
import java.sql.ResultSet

/**
 * One attribute column of a layer query whose value an item shows (its type, amount or name
 * label): [index] is the column's position in the query's column list (0-based, -1 when the
 * layer sets no such attribute), [attribute] the layer's attribute for it (null when the scheme
 * has none), [mode] the form callers ask for (2 in every query of a layer's items).
 */
class MapItem(@JvmField val index: Int, @JvmField val attribute: Attribute?, @JvmField val mode: Int) {

    /** Whether this item reads a column of the query at all. */
    val isSet: Boolean
        get() = index >= 0 && attribute != null

    /**
     * The column's value in the row [rs] stands on, or the attribute's value for a database NULL;
     * null when no column is set.
     */
    fun readValue(rs: ResultSet): Any? {
        if (!isSet) {
            return null
        }
        return rs.getObject(index + 1) ?: attribute!!.defaultValueOnDbNull
    }

    /**
     * The column's value as text to show (AttributeFormatter: enumeration ids by their labels,
     * dates in the locale's form), "" when no column is set or the value is NULL.
     */
    fun readText(rs: ResultSet): String = readValue(rs)?.let { AttributeFormatter.format(it, attribute!!) } ?: ""
}
