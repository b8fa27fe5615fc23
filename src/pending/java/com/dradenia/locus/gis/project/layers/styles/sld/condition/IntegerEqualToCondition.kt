/*
 * Tests whether an integer property equals a stored Int, as an SQL fragment, an in-memory check
 * and a label. Serialization writes value then the core data, and readObject reads them in the
 * same order.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.ui7.StyledText

/**
 * [Condition] which is met if property value is equal to [value].
 */
@Root(strict = false)
data class IntegerEqualToCondition(
        @field:Element(name = XML_TAG_VALUE)
        var value: Int = 0
) : Condition() {

    companion object {

        const val XML_TAG = "IntegerPropertyIsEqualTo"

        private const val XML_TAG_VALUE = "Literal"

    }

    /**
     * value is an Int, so it is inlined without quoting, while the attribute name is double-quoted
     * as an SQL identifier.
     */
    override fun getSqlWhereClause(): String =
            """"$attributeId" == $value"""

    override fun getVersion(): Int =
        1

    override fun getText(attributeLabel: String) = StyledText(R.string.attribute_equals_X_X, StyledText(attributeLabel), StyledText(value.toString()))

    /**
     * Input that is not an Int casts to null and never equals the stored Int.
     */
    override fun isMet(value: Any?) = (value as? Int) == this.value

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
