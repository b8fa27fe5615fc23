/*
 * Renders label/value pairs as HTML table rows, or filters keyed items, depending on which
 * constructor built the instance. In mode 0 each call receives an HtmlTableBuilderHolder and walks
 * `items` (labels) and `values` side by side. It escapes each label, turns links found in the
 * value into anchors while escaping the text around them, and appends one two-cell row to the
 * holder's builder. In mode 1 each call receives a KeyedItem and adds it to `items` when its key
 * equals `values[1]`.
 */
package wms

import app.net.HtmlAlign
import app.net.HtmlTableBuilderHolder
import app.net.HtmlTextUtils
import items.KeyedItem
import linkify.LinkMatchIterator
import linkify.LinkRuleSet
import linkify.LinkType
import app.ui.state.OffsetApplier
import org.unbescape.html.HtmlEscape
import org.unbescape.html.HtmlEscapeLevel
import org.unbescape.html.HtmlEscapeType

/**
 * Function with two modes: mode 0 appends label/value rows into HTML table (links in values are
 * converted to anchors), mode 1 collects items whose key equals second entry of [values].
 */
class HtmlRowAppender : Function1<Any?, Any?> {

    /**
     * Fixed at construction: the (items, values) overload sets 0 and the (values, items) overload
     * sets 1, so argument order alone selects the mode.
     */
    val mode: Int
    val items: ArrayList<Any?>
    val values: List<Any?>

    constructor(items: ArrayList<Any?>, values: List<Any?>) {
        mode = 0
        this.items = items
        this.values = values
    }

    constructor(values: List<Any?>, items: ArrayList<Any?>) {
        mode = 1
        this.values = values
        this.items = items
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val holder = p1 as HtmlTableBuilderHolder
                // Indexes `values` with every index of `items`, so `values` must be at least as
                // long as `items`; both hold Strings here.
                for (index in items.indices) {
                    var value = values[index] as String
                    // Empty values produce no row at all; whitespace-only values still produce a
                    // row but skip link scanning.
                    if (value.isNotEmpty()) {
                        val label = HtmlEscape.escapeHtml(items[index] as String, HtmlEscapeType.HEXADECIMAL_REFERENCES, HtmlEscapeLevel.LEVEL_1_ONLY_MARKUP_SIGNIFICANT)

                        // convert links in value into anchors
                        if (!value.isBlank()) {
                            val builder = StringBuilder()
                            val extractor: LinkRuleSet = HtmlTextUtils.segmenter.value as LinkRuleSet
                            val iterator = LinkMatchIterator(extractor, value)
                            var start = 0
                            while (iterator.hasNext()) {
                                val span = iterator.next() as OffsetApplier
                                val end = span.offset
                                builder.append(HtmlEscape.escapeHtml(value.substring(start, span.index), HtmlEscapeType.HEXADECIMAL_REFERENCES, HtmlEscapeLevel.LEVEL_1_ONLY_MARKUP_SIGNIFICANT))
                                val text = value.substring(span.index, end)
                                val url = if (span.source == LinkType.WWW) {
                                    "https://$text"
                                } else {
                                    text
                                }
                                // Only http or https targets, compared case-insensitively, become
                                // anchors; any other match is emitted as escaped text.
                                if (!url.startsWith("http://", true) && !url.startsWith("https://", true)) {
                                    builder.append(HtmlEscape.escapeHtml(text, HtmlEscapeType.HEXADECIMAL_REFERENCES, HtmlEscapeLevel.LEVEL_1_ONLY_MARKUP_SIGNIFICANT))
                                } else {
                                    builder.append("<a href=\"")
                                    builder.append(HtmlEscape.escapeHtml(url, HtmlEscapeType.HEXADECIMAL_REFERENCES, HtmlEscapeLevel.LEVEL_1_ONLY_MARKUP_SIGNIFICANT))
                                    builder.append("\">")
                                    builder.append(HtmlEscape.escapeHtml(text, HtmlEscapeType.HEXADECIMAL_REFERENCES, HtmlEscapeLevel.LEVEL_1_ONLY_MARKUP_SIGNIFICANT))
                                    builder.append("</a>")
                                }
                                start = end
                            }
                            // Appends the escaped tail after the last match; with no matches this
                            // escapes the whole value.
                            value = builder.append(HtmlEscape.escapeHtml(value.substring(start), HtmlEscapeType.HEXADECIMAL_REFERENCES, HtmlEscapeLevel.LEVEL_1_ONLY_MARKUP_SIGNIFICANT)).toString()
                        }

                        // append table row
                        val table = holder.builder
                        val align = HtmlAlign.LEFT
                        val content = table.html
                        content.append("<tr>")
                            .append("<td width=\"30%\" align=\"right\" valign=\"center\"><small><b>")
                            .append(label)
                            .append("</b></small></td>")
                        // The label cell takes 30% width and is right aligned; the value cell
                        // takes 70% and uses word-break so long URLs wrap. The value was already
                        // escaped above, so it is appended as is.
                        content.append("<td width=\"70%\" align=\"").append(align.label)
                            .append("\" valign=\"center\"")
                            .append(" style=\"").append("padding-left: 8px;").append(" ")
                            .append("word-break: break-word;").append("\"")
                            .append(">")
                            .append(value)
                            .append("</td>")
                            .append("</tr>\n")
                    }
                }
                return Unit
            }
            else -> {
                val item = p1 as KeyedItem
                // Requires `values` to have at least two entries.
                if (item.key == values[1]) {
                    items.add(item)
                }
                return Unit
            }
        }
    }
}
