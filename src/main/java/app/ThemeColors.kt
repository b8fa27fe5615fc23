package app

import app.colors.ColorPalette

/**
 * Colors of the current theme, as color ints ([ColorPalette]).
 */
object ThemeColors {

    /** Default tint of icons ([ColorPalette.icon]). */
    @JvmStatic
    fun getIconColor(): Int = ColorPalette.icon

    /** Color of warnings ([ColorPalette.warning]). */
    @JvmStatic
    fun getWarningColor(): Int = ColorPalette.warning
}
