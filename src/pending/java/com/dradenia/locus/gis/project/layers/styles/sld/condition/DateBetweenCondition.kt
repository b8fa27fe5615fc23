/*
 * Condition that matches a date attribute strictly between two stored instants. In XML each bound
 * is a Literal element, one under LowerBoundary and one under UpperBoundary. Binary serialization
 * writes from, then to, then the attribute id.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import app.common.AppFormatter
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.gis.t4gis.R
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import java.util.Date

/**
 * Date between condition.
 */
@Root(strict = false)
data class DateBetweenCondition(
    @field:Element(name = XML_TAG_VALUE)
    @field:org.simpleframework.xml.Path(XML_TAG_FROM)
    var from: Date = Date(),
    @field:Element(name = XML_TAG_VALUE)
    @field:org.simpleframework.xml.Path(XML_TAG_TO)
    var to: Date = Date()
) : Condition() {

    companion object {
        const val XML_TAG = "DatePropertyIsBetween"
        private const val XML_TAG_FROM = "LowerBoundary"
        private const val XML_TAG_TO = "UpperBoundary"
        private const val XML_TAG_VALUE = "Literal"
    }


    override fun getVersion() = 1

    override fun writeObject(writer: ObjectWriter) {
        writer.writeLong(from.time)
        writer.writeLong(to.time)
        writeCoreV1(writer)
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        from = Date(reader.readLong())
        to = Date(reader.readLong())
        if (version >= 1) {
            readCoreV1(reader)
        }
    }

    /**
     * Both ends are exclusive: with from at 1000 ms and to at 2000 ms, an input at 1000 fails
     * while one at 1500 passes. Null or non-Date inputs give false, and if from is not before to,
     * no input can pass.
     */
    override fun isMet(value: Any?): Boolean {
        return (value as? Date)?.let {
            this.from.before(it) && it.before(this.to)
        } ?: false
    }

    /**
     * Escapes the identifier once and uses it on both sides, giving (1000 < "t" AND "t" < 2000)
     * for the values above.
     */
    override fun getSqlWhereClause(): String {
        val escapedAttributeId = attributeId.replace("\"", "\"\"")
        return "(${from.time} < \"$escapedAttributeId\" AND \"$escapedAttributeId\" < ${to.time})"
    }

    override fun getText(attributeLabel: String): StyledText {
        return StyledText(
            R.string.attribute_is_between_and_X_X_X,
            StyledText(attributeLabel, 0),
            StyledText(AppFormatter.formatDateAndTime(from.time).toString(), 0),
            StyledText(AppFormatter.formatDateAndTime(to.time).toString(), 0)
        )
    }
}
