package widgets

import android.widget.TextView
import app.kml2.setHtml as showHtml

/**
 * Helpers for text views.
 */
object TextViews {

    /** Shows [html] in [view] as styled text with tappable links; see [showHtml]. */
    @JvmStatic
    fun setHtml(view: TextView, html: String?, defaults: Int) {
        view.showHtml(html, defaults)
    }
}
