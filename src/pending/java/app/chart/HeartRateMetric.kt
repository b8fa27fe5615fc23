/*
 * Defines the heart rate chart metric as a DotBase with default key, title, icon and a light and a
 * dark color. The constructor is internal, and ConsistentCopyVisibility keeps copy internal too.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

@ConsistentCopyVisibility
data class HeartRateMetric internal constructor(
    override val key: String = "HEART_RATE",
    override val title: StyledText = StyledText(R.string.heart_rate),
    override val image: Int = R.drawable.ic_symbol_heart,
    override val colorLight: Color = Color(0xFFAA7800),
    override val colorDark: Color = Color(0xFFDFA04A)
) : DotBase() {

    /**
     * Prints under the label HeartRate, with the key shown as name.
     */
    override fun toString(): String =
        "HeartRate(name=$key, title=$title, image=$image, colorLight=$colorLight, colorDark=$colorDark)"
}
