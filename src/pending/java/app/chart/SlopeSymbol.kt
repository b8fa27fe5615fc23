package app.chart

import androidx.compose.ui.graphics.Color
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R

/**
 * Slope symbol with customizable colors.
 */
data class SlopeSymbol(
        override val key: String = "SLOPE",
        override val title: StyledText =
                StyledText(R.string.slope),
        override val image: Int = R.drawable.ic_symbol_slope,
        override val colorLight: Color = Color(0xFF009999),
        override val colorDark: Color = Color(0xFF33CCCC)
) : DotBase()
