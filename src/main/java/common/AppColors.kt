package common

import androidx.annotation.ColorInt
import app.colors.ColorPalette

/**
 * Colours of the app's own style.
 */
object AppColors {

    /** The colour that marks the app's own style: its primary brand colour ([ColorPalette.primary]). */
    @ColorInt
    @JvmStatic
    fun appStyleColor(): Int = ColorPalette.primary
}
