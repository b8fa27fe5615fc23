/*
 * Tests whether an integer property lies in the closed range from..to, as SQL, in memory and as a
 * label. In XML both bounds use a Literal element, kept apart by the LowerBoundary and
 * UpperBoundary paths. Serialization stores from, then to, then the core data, and readObject must
 * read them in that order.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root
import app.ui7.StyledText

/**
 * [Condition] which is met if [from] <= property value <= [to].
 */
@Root(strict = false)
data class IntegerBetweenIncludingEndpointsCondition(
        @field:Element(name = XML_TAG_VALUE)
        @field:Path("$XML_TAG_FROM")
        var from: Int = 0,
        @field:Element(name = XML_TAG_VALUE)
        @field:Path("$XML_TAG_TO")
        var to: Int = 0
) : Condition() {

    companion object {

        const val XML_TAG = "IntegerPropertyIsBetween"

        private const val XML_TAG_FROM = "LowerBoundary"
        private const val XML_TAG_TO = "UpperBoundary"
        private const val XML_TAG_VALUE = "Literal"

    }

    /**
     * Both ends are inclusive: with from 2 and to 5, values 2 and 5 match; if from is greater than
     * to, nothing matches.
     */
    override fun getSqlWhereClause(): String =
            """($from <= "$attributeId" AND "$attributeId" <= $to)"""

    override fun getVersion(): Int =
        1

    override fun getText(attributeLabel: String) = StyledText(R.string.attribute_is_between_and_including_endpoints_X_X_X, StyledText(attributeLabel), StyledText(from.toString()), StyledText(to.toString()))

    /**
     * Only Int values are tested; any other type, including Long or null, yields false.
     */
    override fun isMet(value: Any?) = (value as? Int)?.let {
        from <= it && it <= to
    } ?: false

    override fun readObject(version: Int, input: ObjectReader) {
        from = input.readInt()
        // to must be read after from to mirror the write order in writeObject.
        to = input.readInt()

        if (version >= 1) {
            readCoreV1(input)
        }
    }

    override fun writeObject(output: ObjectWriter) {
        output.writeInt(this.from)
        output.writeInt(this.to)

        writeCoreV1(output)
    }

}
