/*
 * Tests whether an integer attribute is strictly below a fixed value, in memory, as a SQL filter
 * and as an XML element, and stores that value ahead of the shared core fields.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.ui7.StyledText
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
data class IntegerLessThanCondition(
	@field:Element(name = XML_TAG_VALUE) var value: Int = 0
) : Condition() {

	override fun getText(attributeLabel: String) = StyledText(
		R.string.attribute_is_less_than_X_X,
		StyledText(attributeLabel),
		StyledText(value.toString())
	)

	/**
	 * A null or non-Int input gives false; with value 5, input 4 passes and 5 fails.
	 */
	override fun isMet(value: Any?) = (value as? Int)?.let {
		it < this.value
	} ?: false

	override fun getSqlWhereClause() = "\"${getAttributeId()}\" < ${value}"

	override fun getVersion() = 1

	/**
	 * Version 0 streams hold only the value, so the core fields are read only from version 1 on,
	 * after the value, mirroring writeObject.
	 */
	override fun readObject(version: Int, dr: ObjectReader) = dr.run {
		value = readInt()
		if (version >= 1) {
			readCoreV1(this)
		}
	}

	override fun writeObject(dw: ObjectWriter) = dw.run {
		writeInt(value)
		writeCoreV1(this)
	}

	companion object {
		const val XML_TAG = "IntegerPropertyIsLessThan"

		private const val XML_TAG_VALUE = "Literal"
	}
}
