package app.format

import app.common.ResourceStrings
import attributes.AttributeType
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.Enumeration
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

    companion object {

        private val ANY = AttributeFormatter(null)

        /** Text of [value] of [attribute]. */
        fun format(value: Any?, attribute: Attribute): String = ANY.format(value, attribute)
    }
}
