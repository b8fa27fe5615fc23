package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Condition for [Double] attribute not equal to specific value.
 * More specifically the attribute must not be equal to the value defined in the
 * condition in order to be displayed by the style.
 *
 * @param value comparative
 */
@Root(strict = false)
data class DoubleNotEqualToCondition(

        @field:Element(name = XML_TAG_VALUE)
        var value: Double = 0.0

) : Condition() {

    override fun getVersion(): Int =
        1

    /**
     * This is the only Double condition here that passes null or non-Double input. With value 3.0,
     * an attribute of 3.0 fails and 4.0 passes.
     */
    override fun isMet(value: Any?): Boolean {
        // a value that is not a Double never equals the condition value
        return (value as? Double) != this.value
    }

    override fun getSqlWhereClause(): String {
        return "\"${getAttributeId()}\" != $value"
    }

    override fun getText(attributeLabel: String) = StyledText(
            R.string.attribute_does_not_equal_X_X,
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
     * Reads the value, then the core block, in the order writeObject uses. Data stored at version
     * 0 carries no core block.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        value = reader.readDouble()

        if (version >= 1) {
            readCoreV1(reader)
        }
    }

    companion object {

        const val XML_TAG = "DoublePropertyIsNotEqualTo"

        private const val XML_TAG_VALUE = "Literal"

    }

}
