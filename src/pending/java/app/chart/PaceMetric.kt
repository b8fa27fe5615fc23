/*
 * Defines the pace chart metric as a DotBase with default key, title, icon and a light and a dark
 * color. The constructor is internal, and ConsistentCopyVisibility restricts copy the same way.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

@ConsistentCopyVisibility
data class PaceMetric internal constructor(
    override val key: String = "PACE",
    override val title: StyledText = StyledText(R.string.pace),
    override val image: Int = R.drawable.ic_symbol_speed,
    override val colorLight: Color = Color(0xFFFF0000),
    override val colorDark: Color = Color(0xFFFF4D4D)
) : DotBase() {

    /**
     * Prints as Pace, with the key shown as name.
     */
    override fun toString(): String =
        "Pace(name=$key, title=$title, image=$image, colorLight=$colorLight, colorDark=$colorDark)"
}
