package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText

/**
 * Base of the chart's data types, the track metrics (accuracy, altitude, cadence, heart rate,
 * pace, power) and the symbols (slope, speed, sensor speed, temperature): a [ChartDataTypes]
 * (ChartDataTypes.allSources lists them all) that names its value by a key and shows it with a
 * title, an icon and a line colour for the light and the dark theme.
 */
abstract class DotBase : ChartDataTypes() {

    /** Key of the metric ("ACCURACY", "ALTITUDE", ...). */
    abstract val key: String

    /** Title shown for the metric. */
    abstract val title: StyledText

    /** Drawable resource of the metric's icon. */
    abstract val image: Int

    /** Colour of the metric in the light theme. */
    abstract val colorLight: Color

    /** Colour of the metric in the dark theme. */
    abstract val colorDark: Color
}
