package wms

import app.net.HtmlAlign
import app.net.HtmlTableBuilderHolder
import app.net.HtmlTextUtils
import items.KeyedItem
import linkify.LinkMatchIterator
import linkify.LinkRuleSet
import linkify.LinkType
import links.LinkSpan
import text.HtmlEscape

/**
 * Function with two modes: mode 0 appends label/value rows into HTML table (links in values are
 * converted to anchors), mode 1 collects items whose key equals second entry of [values].
 */
class HtmlRowAppender : Function1<Any?, Any?> {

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
                for (index in items.indices) {
                    var value = values[index] as String
                    if (value.isNotEmpty()) {
                        val label = HtmlEscape.escape(items[index] as String)

                        // convert links in value into anchors
                        if (!value.isBlank()) {
                            val builder = StringBuilder()
                            val extractor: LinkRuleSet = HtmlTextUtils.linkExtractor.value
                            val iterator = LinkMatchIterator(extractor, value)
                            var start = 0
                            while (iterator.hasNext()) {
                                val span = iterator.next() as LinkSpan
                                val end = span.endIndex
                                builder.append(HtmlEscape.escape(value.substring(start, span.beginIndex)))
                                val text = value.substring(span.beginIndex, end)
                                val url = if (span.type == LinkType.WWW) {
                                    "https://$text"
                                } else {
                                    text
                                }
                                if (!url.startsWith("http://", true) && !url.startsWith("https://", true)) {
                                    builder.append(HtmlEscape.escape(text))
                                } else {
                                    builder.append("<a href=\"")
                                    builder.append(HtmlEscape.escape(url))
                                    builder.append("\">")
                                    builder.append(HtmlEscape.escape(text))
                                    builder.append("</a>")
                                }
                                start = end
                            }
                            value = builder.append(HtmlEscape.escape(value.substring(start))).toString()
                        }

                        // append table row
                        val table = holder.table
                        val align = HtmlAlign.LEFT
                        val content = table.content
                        content.append("<tr>")
                            .append("<td width=\"30%\" align=\"right\" valign=\"center\"><small><b>")
                            .append(label)
                            .append("</b></small></td>")
                        content.append("<td width=\"70%\" align=\"").append(align.value)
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
                if (item.key == values[1]) {
                    items.add(item)
                }
                return Unit
            }
        }
    }
}
