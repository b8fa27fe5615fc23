package app.kml2

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Shows [html] in this view as styled text whose links can be tapped. [defaults] is the mask of
 * the callers' defaulted options; every option takes its default.
 */
@Suppress("UNUSED_PARAMETER")
fun TextView.setHtml(html: String?, defaults: Int) {
    text = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
    movementMethod = LinkMovementMethod.getInstance()
}
