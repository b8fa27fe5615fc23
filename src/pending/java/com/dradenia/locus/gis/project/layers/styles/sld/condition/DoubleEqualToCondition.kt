/*
 * Matches a Double attribute against one exact value, and renders that test as SQL and as
 * localized text. For XML, Simple XML maps the value to a single Literal element. In the binary
 * stream the value is written before the shared core fields, and readObject reads them in the same
 * order.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Condition for [Double] attribute equal to specific value
 *
 * @param value the value for comparison
 */
@Root(strict = false)
data class DoubleEqualToCondition(

        @field:Element(name = XML_TAG_VALUE)
        var value: Double = 0.0

) : Condition() {

    override fun getVersion(): Int =
        1

    override fun isMet(value: Any?): Boolean {
        // The comparison is exact, so a computed 0.30000000000000004 does not match 0.3, and any
        // non-Double value yields false.
        return (value as? Double)?.let { attributeValue ->
            this.value == attributeValue
        } ?: false
    }

    override fun getSqlWhereClause(): String {
        // The value is inserted through Double.toString, for example "x" == 2.5.
        return "\"${getAttributeId()}\" == $value"
    }

    override fun getText(attributeLabel: String): StyledText {
        return StyledText(
                R.string.attribute_equals_X_X,
                arrayOf(
                        StyledText(attributeLabel, 0),
                        StyledText(this.value.toString(), 0)
                ),
                0L,
                252
        )
    }

    override fun writeObject(writer: ObjectWriter) {
        writer.writeDouble(value)
        writeCoreV1(writer)
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        value = reader.readDouble()

        // Version 0 streams end after the value and carry no core fields.
        if (version >= 1) {
            readCoreV1(reader)
        }
    }

    companion object {

        const val XML_TAG = "DoublePropertyIsEqualTo"

        private const val XML_TAG_VALUE = "Literal"

    }

}
