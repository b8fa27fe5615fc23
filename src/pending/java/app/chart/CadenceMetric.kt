/*
 * Defines the cadence chart metric as a DotBase with default key, title, icon and a light and a
 * dark color. The constructor is internal, and ConsistentCopyVisibility restricts copy the same
 * way.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

@ConsistentCopyVisibility
data class CadenceMetric internal constructor(
    override val key: String = "CADENCE",
    override val title: StyledText = StyledText(R.string.cadence),
    override val image: Int = R.drawable.ic_symbol_cadence,
    override val colorLight: Color = Color(0xFF00AA00),
    override val colorDark: Color = Color(0xFF33CC33)
) : DotBase() {

    /**
     * Prints as Cadence, with the key shown as name.
     */
    override fun toString(): String =
        "Cadence(name=$key, title=$title, image=$image, colorLight=$colorLight, colorDark=$colorDark)"
}
