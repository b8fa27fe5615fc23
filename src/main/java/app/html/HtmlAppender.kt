package app.html

import app.text.HtmlFormatter

/** Markup appenders under the name the HTML export of photo attachments calls. */
object HtmlAppender {

    /** Appends the four parts to [builder] in order; hands on to [HtmlFormatter.appendAll]. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, first: String, second: String, value: Any?, last: String) {
        HtmlFormatter.appendAll(builder, first, second, value, last)
    }
}
