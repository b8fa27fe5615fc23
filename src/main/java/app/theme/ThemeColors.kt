package app.theme

import app.colors.ColorPalette

/**
 * Colors of the current theme for actions, as color ints ([ColorPalette]).
 */
object ThemeColors {

    /** Color of an action that ends or removes something ([ColorPalette.error]). */
    @JvmStatic
    fun negative(): Int = ColorPalette.error

    /** Color of an action that starts or confirms something ([ColorPalette.success]). */
    @JvmStatic
    fun positive(): Int = ColorPalette.success
}
