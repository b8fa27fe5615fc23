package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Condition for [Double] attribute greater than specific value.
 * More specifically the attribute must be greater than the value defined in the condition
 * in order to be displayed by the style.
 *
 * @param value lower boundary for comparison
 */
@Root(strict = false)
data class DoubleGreaterThanCondition(

        @field:Element(name = XML_TAG_VALUE)
        var value: Double = 0.0

) : Condition() {

    override fun getVersion(): Int =
        1

    /**
     * The test is strict: with value 10.0, an attribute of 10.0 fails and 10.5 passes. Input that
     * is not a Double, including null, never passes.
     */
    override fun isMet(value: Any?): Boolean {
        return (value as? Double)?.let { attributeValue ->
            this.value < attributeValue
        } ?: false
    }

    /**
     * This is the same strict test as isMet, with the literal on the left. Double.toString can
     * produce exponent form, such as 1.0E7.
     */
    override fun getSqlWhereClause(): String {
        return "$value < \"${getAttributeId()}\""
    }

    override fun getText(attributeLabel: String) = StyledText(
            R.string.attribute_is_greater_than_X_X,
            arrayOf(
                    StyledText(attributeLabel, 0),
                    StyledText(value.toString(), 0)
            ),
            0L,
            252
    )

    override fun writeObject(writer: ObjectWriter) {
        writer.writeDouble(value)
        writeCoreV1(writer)
    }

    /**
     * Mirrors writeObject: the value, then the core block. Data stored at version 0 has no core
     * block.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        value = reader.readDouble()

        if (version >= 1) {
            readCoreV1(reader)
        }
    }

    companion object {

        const val XML_TAG = "DoublePropertyIsGreaterThan"

        private const val XML_TAG_VALUE = "Literal"

    }

}
