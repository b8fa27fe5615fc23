/*
 * Matches a '|'-separated property value against a fixed set of enumeration ids, both as an SQL
 * WHERE fragment and as an in-memory check. The ids are held as one joined string so the XML
 * mapping stores them in a single Literal element, and enumerationsIds converts that string to and
 * from a list. readObject and writeObject keep the same field order: the id string first, then the
 * shared core data.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.ui7.StyledText
import app.ui7.LabelSpec

/**
 * [Condition] which is met if the set of ids in the property value is equal to [enumerationsIds].
 */
@Root(strict = false)
data class EnumerationEqualsCondition(
        @field:Element(name = XML_TAG_VALUE)
        private var enumerationsIdsList: String = ""
) : Condition() {

    companion object {

        const val XML_TAG = "EnumerationPropertyIsEqualTo"

        private const val XML_TAG_VALUE = "Literal"

    }

    /**
     * Splitting an empty string yields a one-element list holding an empty id, not an empty list.
     */
    var enumerationsIds: List<String>
        get() = enumerationsIdsList.split("|")
        set(value) {
            enumerationsIdsList = value.joinToString("|")
        }

    // every id has to be present in the '|' separated value and the value has to hold exactly as many ids
    override fun getSqlWhereClause(): String =
            (enumerationsIds.map {
            // Doubling single quotes keeps an id such as o'k inside its SQL string literal.
            val id = escapeSqlText(it)
            "(\"$attributeId\" == '$id' OR \"$attributeId\" LIKE '$id|%' OR \"$attributeId\" LIKE '%|$id|%' OR \"$attributeId\" LIKE '%|$id')"
        } + "(LENGTH(\"$attributeId\") - LENGTH(REPLACE(\"$attributeId\", '|', '')) == ${enumerationsIds.size - 1})")
                .joinToString(prefix = "(", postfix = ")", separator = " AND ")

    private fun escapeSqlText(text: String): String = text.replace("'", "''")

    override fun getVersion(): Int =
        1

    override fun getText(attributeLabel: String): LabelSpec = LabelSpec(R.string.attribute_equals_X_X, LabelSpec(attributeLabel), LabelSpec(enumerationsIds.joinToString()))

    /**
     * Compares as sets, so order and repeated ids in the value do not matter here.
     */
    override fun isMet(value: Any?) = (value as? String)?.split("|")?.toSet() == enumerationsIds.toSet()

    override fun readObject(version: Int, input: ObjectReader) {
        enumerationsIdsList = input.readString()

        if (version >= 1) {
            readCoreV1(input)
        }
    }

    override fun writeObject(output: ObjectWriter) {
        output.writeString(this.enumerationsIdsList)

        writeCoreV1(output)
    }

}
