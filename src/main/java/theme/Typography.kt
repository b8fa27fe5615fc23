package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A single set of fifteen text styles, built once when the class loads. AppTheme provides this
 * same instance to all themed content.
 */
object Typography {

    private fun style(size: Int, weight: FontWeight, spacing: Double, lineHeight: Double) =
        TextStyle(fontSize = size.sp, fontWeight = weight, letterSpacing = spacing.sp, lineHeight = lineHeight.sp)

    // The styles go to the material Typography by position (display, headline, title, body and
    // label; large, medium and small each). The only bold style is labelLarge.
    @JvmField
    val typography = androidx.compose.material3.Typography(
        style(57, FontWeights.medium, -0.2, 64.0),
        style(45, FontWeights.medium, 0.0, 52.0),
        style(36, FontWeights.medium, 0.0, 44.0),
        style(32, FontWeights.medium, 0.0, 40.0),
        style(24, FontWeights.medium, 0.0, 32.0),
        style(20, FontWeights.semiBold, 0.5, 26.0),
        style(22, FontWeights.medium, 0.0, 28.0),
        style(16, FontWeights.semiBold, 0.2, 24.0),
        style(14, FontWeights.semiBold, 0.1, 20.0),
        style(16, FontWeights.medium, 0.0, 24.0),
        style(14, FontWeights.medium, 0.0, 20.0),
        style(12, FontWeights.medium, 0.0, 16.0),
        style(14, FontWeights.bold, 0.1, 20.0),
        style(12, FontWeights.semiBold, 0.5, 16.0),
        style(12, FontWeights.semiBold, 0.5, 16.0),
    )
}
