package app.chart

import androidx.compose.ui.graphics.Color
import app.text.TextSource
import app.ui7.StyledText
import app.ui7.styledTextOf
import com.dradenia.gis.t4gis.R

/**
 * Speed symbol (from sensor) with customizable colors.
 */
data class SpeedSensorSymbol(
        override val key: String = "SPEED_SENSOR",
        override val title: StyledText = styledTextOf(TextSource(20)),
        override val image: Int = R.drawable.ic_symbol_speed,
        override val colorLight: Color = Color(0xFFFF0096),
        override val colorDark: Color = Color(0xFFFF66B2)
) : DotBase()
