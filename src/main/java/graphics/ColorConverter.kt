package graphics

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color

/** Conversion of Android color ints (as in [app.colors.ColorPalette]) to Compose colors. */
object ColorConverter {

    @JvmStatic
    fun toColor(@ColorInt argb: Int): Color = Color(argb)
}
