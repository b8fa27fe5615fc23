package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Condition for [Double] attribute greater than or equal specific value.
 * More specifically the attribute must be greater than or equal to the value defined in the condition
 * in order to be displayed by the style.
 *
 * @param value lower boundary for comparison
 */
data class DoubleGreaterThanOrEqualToCondition(

        var value: Double = 0.0

) : Condition() {

    override fun getVersion(): Int =
        0

    /**
     * The test is inclusive: with value 10.0, an attribute of 10.0 passes. Input that is not a
     * Double, including null, fails.
     */
    override fun isMet(value: Any?): Boolean {
        return (value as? Double)?.let { attributeValue ->
            this.value <= attributeValue
        } ?: false
    }

    override fun getSqlWhereClause(): String {
        return "$value <= \"${getAttributeId()}\""
    }

    override fun getText(attributeLabel: String) = StyledText(
            R.string.attribute_is_greater_than_or_equal_to_X_X,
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
     * Unlike the version 1 conditions, the core block comes before the value here, matching
     * writeObject. Changing the order in only one of the two methods misreads stored data.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        readCoreV1(reader)
        value = reader.readDouble()
    }
}
