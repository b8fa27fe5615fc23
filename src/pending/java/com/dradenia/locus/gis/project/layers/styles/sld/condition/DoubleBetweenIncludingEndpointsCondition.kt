/*
 * Describes an inclusive numeric interval on a Double attribute and uses it in four ways: testing
 * values, building an SQL WHERE clause, producing display text and persisting itself. For XML,
 * Simple XML maps each bound to a Literal element nested under LowerBoundary or UpperBoundary. For
 * the binary stream, writeObject writes from, then to, then the shared core fields, and readObject
 * must read them back in exactly that order.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Condition for [Double] attribute specifying an interval including both endpoints
 *
 * @param from lower boundary of the interval
 * @param to upper boundary of the interval
 */
@Root(strict = false)
data class DoubleBetweenIncludingEndpointsCondition(

        @field:Element(name = XML_TAG_VALUE)
        @field:Path(XML_TAG_FROM)
        var from: Double = 0.0,

        @field:Element(name = XML_TAG_VALUE)
        @field:Path(XML_TAG_TO)
        var to: Double = 0.0

) : Condition() {

    override fun getVersion(): Int =
        1

    /**
     * Only Double values can pass, so null or an Int yields false; with from=1.0 and to=5.0, 5.0
     * is met but 5.01 is not.
     */
    override fun isMet(value: Any?): Boolean = (value as? Double)?.let { attributeValue ->
        from <= attributeValue && attributeValue <= to
    } ?: false

    override fun getSqlWhereClause(): String {
        // The attribute id is double-quoted as an identifier and the bounds come from
        // Double.toString, giving for example (1.0 <= "x" AND "x" <= 5.0).
        return "($from <= \"${getAttributeId()}\" AND \"${getAttributeId()}\" <= $to)"
    }

    override fun getText(attributeLabel: String) = StyledText(
            R.string.attribute_is_between_and_including_endpoints_X_X_X,
            arrayOf(
                    StyledText(attributeLabel, 0),
                    StyledText(from.toString(), 0),
                    StyledText(to.toString(), 0)
            ),
            0L,
            252
    )

    override fun writeObject(writer: ObjectWriter) {
        writer.writeDouble(from)
        writer.writeDouble(to)
        writeCoreV1(writer)
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        from = reader.readDouble()
        to = reader.readDouble()

        // Version 0 streams hold only the two bounds, with no core fields after them.
        if (version >= 1) {
            readCoreV1(reader)
        }
    }

    companion object {

        const val XML_TAG = "DoublePropertyIsBetween"

        private const val XML_TAG_FROM = "LowerBoundary"

        private const val XML_TAG_TO = "UpperBoundary"

        private const val XML_TAG_VALUE = "Literal"

    }

}
