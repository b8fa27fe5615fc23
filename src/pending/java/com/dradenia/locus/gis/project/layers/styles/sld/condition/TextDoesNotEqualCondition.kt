/*
 * Tests whether a text attribute differs from a fixed string, in memory, as a SQL filter and as an
 * XML element, and stores the text ahead of the shared core fields.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.ui7.StyledText
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
data class TextDoesNotEqualCondition(
	@field:Element(name = XML_TAG_VALUE) var value: String = ""
) : Condition() {

	override fun getText(attributeLabel: String) = StyledText(
		R.string.attribute_does_not_equal_X_X,
		StyledText(attributeLabel),
		StyledText(value)
	)

	/**
	 * The as? cast turns a null or non-String input into null, which never equals the non-null
	 * stored text, so such input counts as met; with value "a", inputs "b" and 1 pass and only "a"
	 * fails.
	 */
	override fun isMet(value: Any?) = value as? String != this.value

	// quotes inside the value are doubled so it stays a single literal
	override fun getSqlWhereClause() =
		"\"${getAttributeId()}\" != \"${value.replace("\"", "\"\"")}\""

	override fun getVersion() = 1

	/**
	 * Version 0 streams hold only the text, so the core fields are read only from version 1 on.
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
		const val XML_TAG = "TextPropertyIsNotEqualTo"

		private const val XML_TAG_VALUE = "Literal"
	}
}
