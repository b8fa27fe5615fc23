/*
 * Describes a PDF export template as XML: a pdf_template root holding optional header, title
 * section and footer blocks, each a list of text lines.
 */
package com.dradenia.locus.gis.features.export.utils

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

/**
 * Fixes the order in which the elements are written; any of the three may be absent, which leaves
 * that property null after reading.
 */
@Order(elements = ["header", "title_section", "footer"])
@Root(name = PdfTemplate.XML_TAG, strict = false)
data class PdfTemplate(
	@field:Element(
		name = PdfTemplate.XML_TAG_HEADER,
		required = false
	)
	var header: Header? = null,

	@field:Element(
		name = PdfTemplate.XML_TAG_TITLE_SECTION,
		required = false
	)
	var titleSection: TitleSection? = null,

	@field:Element(
		name = PdfTemplate.XML_TAG_FOOTER,
		required = false
	)
	var footer: Footer? = null,
) {
	companion object {

		// XML TAGs
		const val XML_TAG = "pdf_template"
		private const val XML_TAG_HEADER = "header"
		private const val XML_TAG_TITLE_SECTION = "title_section"
		private const val XML_TAG_FOOTER = "footer"
	}
}
