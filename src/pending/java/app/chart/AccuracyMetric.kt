/*
 * Defines the accuracy chart metric as a DotBase with default key, title, icon and a light and a
 * dark color. The constructor is internal, and ConsistentCopyVisibility keeps copy internal too.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

@ConsistentCopyVisibility
data class AccuracyMetric internal constructor(
    override val key: String = "ACCURACY",
    override val title: StyledText = StyledText(R.string.accuracy),
    override val image: Int = R.drawable.ic_symbol_accuracy,
    override val colorLight: Color = Color(0xFF888888),
    override val colorDark: Color = Color(0xFFBBBBBB)
) : DotBase() {

    /**
     * Prints under the label Accuracy, with the key shown as name.
     */
    override fun toString(): String =
        "Accuracy(name=$key, title=$title, image=$image, colorLight=$colorLight, colorDark=$colorDark)"
}
