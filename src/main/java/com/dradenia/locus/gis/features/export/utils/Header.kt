/*
 * Maps header text lines to XML, with each entry written as a line element directly inside the
 * enclosing header element.
 */
package com.dradenia.locus.gis.features.export.utils

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(strict = false)
data class Header(
	@field:ElementList(entry = Header.XML_TAG_LINE, inline = true)
	var lines: MutableList<String> = mutableListOf(),
) {

	companion object {

		// XML TAGs
		private const val XML_TAG_LINE = "line"
	}
}
