/*
 * Condition that matches an attribute equal to a fixed boolean, and can render that test as a SQL
 * comparison or as display text. Serialization writes the value before the attribute id.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.gis.t4gis.R
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Boolean equals condition.
 */
@Root(strict = false)
data class BooleanEqualToCondition(
    @field:Element(name = XML_TAG_VALUE)
    var value: Boolean = false
) : Condition() {

    companion object {
        const val XML_TAG = "BooleanPropertyIsEqualTo"
        private const val XML_TAG_VALUE = "Literal"
    }


    override fun getVersion() = 1

    override fun writeObject(writer: ObjectWriter) {
        writer.write(if (value) 1 else 0)
        writeCoreV1(writer)
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        value = reader.readBoolean()
        if (version >= 1) {
            readCoreV1(reader)
        }
    }

    /**
     * Any input that is not a Boolean, including null, casts to null and so never equals the
     * stored value, giving false.
     */
    override fun isMet(value: Any?): Boolean {
        return (value as? Boolean) == this.value
    }

    /**
     * compareTo(false) turns the boolean into 1 or 0, so a true value on attribute a"b yields
     * "a""b" == 1, with the inner quote doubled.
     */
    override fun getSqlWhereClause(): String {
        return "\"${attributeId.replace("\"", "\"\"")}\" == ${value.compareTo(false)}"
    }

    override fun getText(attributeLabel: String): StyledText {
        return StyledText(
            R.string.attribute_equals_X_X,
            StyledText(attributeLabel, 0),
            StyledText(value.toString(), 0)
        )
    }
}
