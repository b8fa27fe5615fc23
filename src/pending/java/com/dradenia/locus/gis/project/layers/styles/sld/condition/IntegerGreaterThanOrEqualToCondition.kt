/*
 * Tests whether an integer attribute is at least a fixed value, both in memory and as a SQL
 * filter, and stores that value after the shared core fields.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.ui7.StyledText

data class IntegerGreaterThanOrEqualToCondition(
	var value: Int = 0
) : Condition() {

	override fun getText(attributeLabel: String) = StyledText(
		R.string.attribute_is_greater_than_or_equal_to_X_X,
		StyledText(attributeLabel),
		StyledText(value.toString())
	)

	/**
	 * A null or non-Int input gives false; with value 5, inputs 5 and 7 pass and 4 fails.
	 */
	override fun isMet(value: Any?) = (value as? Int)?.let {
		this.value <= it
	} ?: false

	override fun getSqlWhereClause() = "$value <= \"${getAttributeId()}\""

	override fun getVersion() = 0

	/**
	 * Reads in the same order that writeObject writes, and does not consult the version.
	 */
	override fun readObject(version: Int, dr: ObjectReader) = dr.run {
		readCoreV1(this)
		value = readInt()
	}

	override fun writeObject(dw: ObjectWriter) = dw.run {
		writeCoreV1(this)
		writeInt(value)
	}
}
