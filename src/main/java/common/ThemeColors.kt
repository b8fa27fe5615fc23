package common

import app.colors.ColorPalette
import app.common.ResourceStrings

/**
 * Colors of the current theme, as color ints.
 */
object ThemeColors {

    /** Color of primary text ([ColorPalette.textPrimary]). */
    @JvmStatic
    fun getTextPrimary(): Int = ColorPalette.textPrimary

    /** Default tint of icons ([ColorPalette.icon]). */
    @JvmStatic
    fun getIconColor(): Int = ColorPalette.icon

    /** Color of the theme attribute [attr] in the application's theme. */
    @JvmStatic
    fun getColor(attr: Int): Int = ResourceStrings.getAttrColor(attr)
}
