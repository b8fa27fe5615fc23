/*
 * Tests whether a text attribute equals a fixed string exactly, in memory, as a SQL filter and as
 * an XML element, and stores the text ahead of the shared core fields.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.ui7.StyledText
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
data class TextEqualsCondition(
	@field:Element(name = XML_TAG_VALUE) var value: String = "",
) : Condition() {

	override fun getText(attributeLabel: String) = StyledText(
		R.string.attribute_equals_X_X,
		StyledText(attributeLabel),
		StyledText(value)
	)

	/**
	 * The as? cast yields null for a null or non-String input, and null never equals the non-null
	 * stored text, so only a String with identical characters passes; with value "a", input "A"
	 * fails.
	 */
	override fun isMet(value: Any?) = value as? String == this.value

	// quotes inside the value are doubled so it stays a single literal
	override fun getSqlWhereClause() =
		"\"${getAttributeId()}\" == \"${value.replace("\"", "\"\"")}\""

	override fun getVersion() = 1

	/**
	 * The read order mirrors writeObject: the text comes first, and the core fields follow only in
	 * version 1 and later streams.
	 */
	override fun readObject(version: Int, dr: ObjectReader) = dr.run {
		value = readString()
		if (version >= 1) {
			readCoreV1(this)
		}
	}

	override fun writeObject(dw: ObjectWriter) = dw.run {
		writeString(value)
		writeCoreV1(this)
	}

	companion object {
		const val XML_TAG = "TextPropertyIsEqualTo"

		private const val XML_TAG_VALUE = "Literal"
	}
}
