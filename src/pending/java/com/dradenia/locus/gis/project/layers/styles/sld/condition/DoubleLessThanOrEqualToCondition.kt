package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Condition for [Double] attribute less than or equal to specific value.
 * More specifically the attribute must be less than or equal to the value defined in the condition
 * in order to be displayed by the style.
 *
 * @param value upper boundary for comparison
 */
data class DoubleLessThanOrEqualToCondition(

        var value: Double = 0.0

) : Condition() {

    override fun getVersion(): Int =
        0

    /**
     * The test is inclusive: with value 10.0, an attribute of 10.0 passes and 10.5 fails. Input
     * that is not a Double, including null, fails.
     */
    override fun isMet(value: Any?): Boolean {
        return (value as? Double)?.let{ attributeValue ->
            attributeValue <= this.value
        } ?: false
    }

    override fun getSqlWhereClause(): String {
        return "\"${getAttributeId()}\" <= $value"
    }

    override fun getText(attributeLabel: String) = StyledText(
            R.string.attribute_is_less_than_or_equal_to_X_X,
            arrayOf(
                    StyledText(attributeLabel, 0),
                    StyledText(value.toString(), 0)
            ),
            0L,
            252
    )

    override fun writeObject(writer: ObjectWriter) {
        writeCoreV1(writer)
        writer.writeDouble(value)
    }

    /**
     * Reads the core block first, then the value, exactly as writeObject writes them. Both methods
     * must change together.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        readCoreV1(reader)
        value = reader.readDouble()
    }
}
