package app.kml2

import android.content.Context
import android.widget.LinearLayout
import app.net.TextFormat
import app.ui4.ViewUtils

/** Description (header) views of the map lists; hands on to [ViewUtils.createHtmlLayout]. */
object DescriptionViews {

    /**
     * A layout showing [text] in [format] (detected from the text when null), with horizontal
     * padding when [padded].
     */
    @JvmStatic
    fun create(context: Context, text: String, format: TextFormat?, padded: Boolean): LinearLayout =
        ViewUtils.createHtmlLayout(context, text, format, padded)
}
