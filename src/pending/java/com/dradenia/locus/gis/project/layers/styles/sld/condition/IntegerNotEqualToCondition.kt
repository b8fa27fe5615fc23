/*
 * Tests whether an integer attribute differs from a fixed value, in memory, as a SQL filter and as
 * an XML element, and stores the value ahead of the core fields, which are read only from version
 * 1 on.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.ui7.StyledText
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
data class IntegerNotEqualToCondition(
	@field:Element(name = XML_TAG_VALUE) var value: Int = 0
) : Condition() {

	override fun getText(attributeLabel: String) = StyledText(
		R.string.attribute_does_not_equal_X_X,
		StyledText(attributeLabel),
		StyledText(value.toString())
	)

	/**
	 * Unlike the other integer checks, a null or non-Int input counts as met because it cannot
	 * equal the stored Int; with value 2, inputs 1, null and the String "2" pass, and only the Int
	 * 2 fails.
	 */
	override fun isMet(value: Any?) = (value as? Int).let {
		it == null || it != this.value
	}

	override fun getSqlWhereClause() = "\"${getAttributeId()}\" != ${value}"

	override fun getVersion() = 1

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
		const val XML_TAG = "IntegerPropertyIsNotEqualTo"

		private const val XML_TAG_VALUE = "Literal"
	}
}
