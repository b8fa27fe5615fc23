package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

/**
 * Speed symbol with customizable colors.
 */
data class SpeedSymbol(
        override val key: String = "SPEED",
        override val title: StyledText =
                StyledText(R.string.speed),
        override val image: Int = R.drawable.ic_symbol_speed,
        override val colorLight: Color = Color(0xFFFF0000),
        override val colorDark: Color = Color(0xFFFF4D4D)
) : DotBase()
