/*
 * Tests whether a text attribute contains a fixed substring, in memory and as a SQL LIKE pattern
 * with percent signs on both sides, and stores the text ahead of the core fields, which are read
 * only from version 1 on.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import com.dradenia.gis.t4gis.R
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.ui7.StyledText
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
data class TextContainsCondition(
	@field:Element(name = XML_TAG_VALUE) var value: String = "",
) : Condition() {

	override fun getText(attributeLabel: String) = StyledText(
		R.string.attribute_contains_X_X,
		StyledText(attributeLabel),
		StyledText(value)
	)

	/**
	 * A null or non-String input gives false; an empty value is contained in every string, so then
	 * any String input passes.
	 */
	override fun isMet(value: Any?) = (value as? String)?.let { text ->
		text.contains(this.value)
	} ?: false

	// quotes inside the value are doubled so it stays a single literal
	override fun getSqlWhereClause() =
		"\"${getAttributeId()}\" LIKE \"%${value.replace("\"", "\"\"")}%\""

	override fun getVersion() = 1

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
		const val XML_TAG = "TextPropertyIsLike"

		private const val XML_TAG_VALUE = "Literal"
	}
}
