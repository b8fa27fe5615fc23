/*
 * Tests whether an integer attribute is at most a fixed value, in memory and as a SQL filter, and
 * stores the value after the shared core fields.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.ui7.StyledText

data class IntegerLessThanOrEqualToCondition(
	var value: Int = 0
) : Condition() {

	override fun getText(attributeLabel: String) = StyledText(
		R.string.attribute_is_less_than_or_equal_to_X_X,
		StyledText(attributeLabel),
		StyledText(value.toString())
	)

	/**
	 * A null or non-Int input gives false; with value 3, input 3 passes and 4 fails.
	 */
	override fun isMet(value: Any?) = (value as? Int)?.let {
		it <= this.value
	} ?: false

	override fun getSqlWhereClause() = "\"${getAttributeId()}\" <= $value"

	override fun getVersion() = 0

	override fun readObject(version: Int, dr: ObjectReader) = dr.run {
		readCoreV1(this)
		value = readInt()
	}

	override fun writeObject(dw: ObjectWriter) = dw.run {
		writeCoreV1(this)
		writeInt(value)
	}
}
