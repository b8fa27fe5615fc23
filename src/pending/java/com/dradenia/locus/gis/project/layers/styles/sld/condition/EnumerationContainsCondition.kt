package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Condition for a String attribute composed of enumerations joined with '|'.
 * Condition is met if the attribute value contains all enumeration values specified in the condition.
 *
 * @param enumerationsIds list of values for comparison
 */
data class EnumerationContainsCondition(

        var enumerationsIds: MutableList<String> = mutableListOf()

) : Condition() {

    override fun getVersion(): Int =
        0

    /**
     * Every listed id must appear as a whole '|'-separated token, so "a|b|c" meets ["a", "c"] but
     * not ["ab"]. An empty list always passes. A null or non-String value fails whenever the list
     * is not empty.
     */
    override fun isMet(value: Any?): Boolean {
        // ascertain that the feature's attribute is matched by all the enumeration Ids in the list
        for (enumerationId in enumerationsIds) {
            // get the Attribute value
            val attributeValues = (value as? String)?.split("|") ?: listOf()

            if (!attributeValues.contains(enumerationId)) {
                return false
            }
        }

        return true
    }

    /**
     * Each id becomes a LIKE substring test, and the tests are joined with AND. Single quotes are
     * doubled, so it's becomes it''s inside the SQL literal.
     */
    override fun getSqlWhereClause(): String {
        return enumerationsIds.joinToString(
                separator = " AND ",
                prefix = "(",
                postfix = ")",
                transform = { enumerationId ->
                    "\"${getAttributeId()}\" LIKE '%${enumerationId.replace("'", "''")}%'"
                }
        )
    }

    override fun getText(attributeLabel: String) = StyledText(
            R.string.attribute_contains_X_X,
            arrayOf(
                    StyledText(attributeLabel, 0),
                    StyledText(enumerationsIds.joinToString(), 0)
            ),
            0L,
            252
    )

    override fun writeObject(writer: ObjectWriter) {
        writeCoreV1(writer)
        writer.writeStringList(enumerationsIds)
    }

    /**
     * Reads the core block first, then the id list, matching writeObject.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        readCoreV1(reader)
        enumerationsIds = reader.readStringList()
    }

}
