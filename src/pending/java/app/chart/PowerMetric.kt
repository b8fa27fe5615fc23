/*
 * Defines the power chart metric as a DotBase with default key, title, icon and a light and a dark
 * color. The constructor is internal, and ConsistentCopyVisibility restricts copy the same way.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

@ConsistentCopyVisibility
data class PowerMetric internal constructor(
    override val key: String = "POWER",
    override val title: StyledText = StyledText(R.string.power),
    override val image: Int = R.drawable.ic_symbol_power,
    override val colorLight: Color = Color(0xFFFF6496),
    override val colorDark: Color = Color(0xFFFF92B8)
) : DotBase() {

    /**
     * Prints as Power, with the key shown as name.
     */
    override fun toString(): String =
        "Power(name=$key, title=$title, image=$image, colorLight=$colorLight, colorDark=$colorDark)"
}
