/*
 * Defines the altitude chart metric as a DotBase with default key, title, icon and a light and a
 * dark color. The constructor is internal, and ConsistentCopyVisibility keeps copy equally
 * restricted.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

@ConsistentCopyVisibility
data class AltitudeMetric internal constructor(
    override val key: String = "ALTITUDE",
    override val title: StyledText = StyledText(R.string.altitude),
    override val image: Int = R.drawable.ic_altitude_manager,
    override val colorLight: Color = Color(0xFF3232FF),
    override val colorDark: Color = Color(0xFF5A5AFF)
) : DotBase() {

    /**
     * Prints under the label Altitude, with the key shown as name.
     */
    override fun toString(): String =
        "Altitude(name=$key, title=$title, image=$image, colorLight=$colorLight, colorDark=$colorDark)"
}
