package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

/**
 * Temperature symbol with customizable colors.
 */
data class TemperatureSymbol(
        override val key: String = "TEMPERATURE",
        override val title: StyledText =
                StyledText(R.string.temperature),
        override val image: Int = R.drawable.ic_symbol_temperature,
        override val colorLight: Color = Color(0xFFFFA500),
        override val colorDark: Color = Color(0xFFFFC266)
) : DotBase()
