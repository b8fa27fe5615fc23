package theme

import app.colors.ColorPalette

/** Theme colours under the name AppHelper's path item reads the highlight colour by. */
object ThemeColors {

    /** Colour of highlighted text ([ColorPalette.highlight]), as a colour int. */
    @JvmStatic
    fun getHighlightColor(): Int = ColorPalette.highlight
}
