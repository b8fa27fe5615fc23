/*
 * Tests whether an integer property is strictly greater than a stored Int, as an SQL fragment, an
 * in-memory check and a label. Serialization writes value then the core data, and readObject reads
 * them in the same order.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.ui7.StyledText

/**
 * [Condition] which is met if [value] < property value.
 */
@Root(strict = false)
data class IntegerGreaterThanCondition(
        @field:Element(name = XML_TAG_VALUE)
        var value: Int = 0
) : Condition() {

    companion object {

        const val XML_TAG = "IntegerPropertyIsGreaterThan"

        private const val XML_TAG_VALUE = "Literal"

    }

    /**
     * The comparison is strict: with value 3, a property of 3 fails and 4 passes.
     */
    override fun getSqlWhereClause(): String =
            """${value.toString()} < "$attributeId""""

    override fun getVersion(): Int =
        1

    override fun getText(attributeLabel: String) = StyledText(R.string.attribute_is_greater_than_X_X, StyledText(attributeLabel), StyledText(value.toString()))

    /**
     * Input that is not an Int yields false instead of throwing.
     */
    override fun isMet(value: Any?) = (value as? Int)?.let {
        this.value < it
    } ?: false

    override fun readObject(version: Int, input: ObjectReader) {
        value = input.readInt()

        if (version >= 1) {
            readCoreV1(input)
        }
    }

    override fun writeObject(output: ObjectWriter) {
        output.writeInt(this.value)

        writeCoreV1(output)
    }

}
