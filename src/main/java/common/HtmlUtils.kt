package common

import android.text.Spanned
import html.fromHtml

/**
 * Text with HTML formatting.
 */
object HtmlUtils {

    /** Text of the HTML snippet with its formatting as spans ([html.fromHtml]). */
    @JvmStatic
    fun fromHtml(html: String): Spanned = html.fromHtml()
}
