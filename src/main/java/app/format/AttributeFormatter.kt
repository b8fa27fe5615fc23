package app.format

import app.common.ResourceStrings
import app.filter2.GeoDbHelper
import app.parse.ValueParser
import attributes.AttributeType
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.data.EnumerationAttribute
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import java.text.DateFormat
import java.util.Date

/**
 * Text of an attribute value for tables and exports: no value is empty, dates in the short form
 * of the device locale (date and time, or the date only for date-only attributes), booleans as
 * yes/no, enumeration items by their labels, GNSS quality by its name; other values as they are.
 */
open class AttributeFormatter(private val type: AttributeType?) {

    /** Text of [value] of [attribute]. */
    open fun format(value: Any?, attribute: Attribute): String = when (value) {
        null -> ""
        is String -> stored(value, type ?: attribute.type, attribute).let { if (it is String) it else format(it, attribute) }
        is Date -> if ((type ?: attribute.type) == AttributeType.DATE_ONLY) {
            DateFormat.getDateInstance(DateFormat.SHORT).format(value)
        } else {
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(value)
        }
        is Boolean -> ResourceStrings.getString(if (value) R.string.yes else R.string.no)
        is Enumeration -> value.label
        is Collection<*> -> value.joinToString(", ") { if (it is Enumeration) it.label else it.toString() }
        is GnssQualityIndicator -> value.name
        else -> value.toString()
    }

    /**
     * A value as the layer table keeps it in text (the attribute table reads every column with
     * getString): booleans 1/0, enumeration ids joined by '|', dates as GeoDbHelper reads them.
     */
    private fun stored(text: String, type: AttributeType, attribute: Attribute): Any = when (type) {
        AttributeType.BOOLEAN -> ValueParser.toBooleanOrDefault(text, false)
        AttributeType.ENUM -> text.split("|").let { ids -> (attribute as? EnumerationAttribute)?.items?.filter { it.id in ids } } ?: text
        AttributeType.DATE, AttributeType.DATE_ONLY -> GeoDbHelper.storedDate(attribute, text)
        else -> text
    }

    companion object {

        private val ANY = AttributeFormatter(null)

        /** Text of [value] of [attribute]. */
        fun format(value: Any?, attribute: Attribute): String = ANY.format(value, attribute)
    }
}
