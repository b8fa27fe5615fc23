/*
 * Condition that matches a date attribute strictly earlier than a stored instant. It is serialized
 * as epoch milliseconds followed by the attribute id.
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
 * Date before condition.
 */
@Root(strict = false)
data class DateBeforeCondition(
    @field:Element(name = XML_TAG_VALUE)
    var value: Date = Date()
) : Condition() {

    companion object {
        const val XML_TAG = "DatePropertyIsLessThan"
        private const val XML_TAG_VALUE = "Literal"
    }


    override fun getVersion() = 1

    override fun writeObject(writer: ObjectWriter) {
        writer.writeLong(value.time)
        writeCoreV1(writer)
    }

    /**
     * Reads in the order writeObject wrote: first the millisecond value, then the attribute id for
     * version 1 and later.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        value = Date(reader.readLong())
        if (version >= 1) {
            readCoreV1(reader)
        }
    }

    /**
     * An input equal to the stored instant is not before it, so it fails, as do null and non-Date
     * inputs.
     */
    override fun isMet(value: Any?): Boolean {
        return (value as? Date)?.before(this.value) ?: false
    }

    /**
     * Compares the column with the stored milliseconds, so 1000 on attribute t gives "t" < 1000.
     */
    override fun getSqlWhereClause(): String {
        return "\"${attributeId.replace("\"", "\"\"")}\" < ${value.time}"
    }

    override fun getText(attributeLabel: String): StyledText {
        return StyledText(
            R.string.attribute_is_before_and_X_X,
            StyledText(attributeLabel, 0),
            StyledText(AppFormatter.formatDateAndTime(value.time).toString(), 0)
        )
    }
}
