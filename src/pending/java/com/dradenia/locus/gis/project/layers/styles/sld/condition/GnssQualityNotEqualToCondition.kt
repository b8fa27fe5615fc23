/*
 * Matches a GNSS quality property whose stored Short code differs from value, giving an SQL
 * inequality fragment, an in-memory check and a label. The label comes from the
 * GnssQualityIndicator entry whose id equals value. Serialization writes value widened to an int,
 * then the core data, and readObject reads them back in that order.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.ui7.StyledText

/**
 * [Condition] which is met if property value is not equal to [value].
 */
@Root(strict = false)
data class GnssQualityNotEqualToCondition(
        @field:Element(name = XML_TAG_VALUE)
        var value: Short = 0
) : Condition() {

    companion object {

        const val XML_TAG = "GnssQualityPropertyIsNotEqualTo"

        private const val XML_TAG_VALUE = "Literal"

    }

    override fun getSqlWhereClause(): String =
            """"$attributeId" != ${value}"""

    override fun getVersion(): Int =
        1

    /**
     * single throws if no indicator entry, or more than one, has an id equal to value.
     */
    override fun getText(attributeLabel: String) = GnssQualityIndicator.entries
            .single {
                it.id == value
            }.let {
                StyledText(R.string.attribute_does_not_equal_X_X, StyledText(attributeLabel), StyledText(it.textId))
            }

    /**
     * A value that is not a Short casts to null, which differs from the stored code, so it counts
     * as met.
     */
    override fun isMet(value: Any?) = (value as? Short) != this.value

    override fun readObject(version: Int, input: ObjectReader) {
        value = input.readShort()

        if (version >= 1) {
            readCoreV1(input)
        }
    }

    override fun writeObject(output: ObjectWriter) {
        output.writeShort(this.value.toInt())

        writeCoreV1(output)
    }

}
