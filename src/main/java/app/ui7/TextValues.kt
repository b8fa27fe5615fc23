package app.ui7

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Text attributes that are value classes, boxed for code written against the compiled composables
 * (configurableSurface, Text), which takes them as objects (the nullable parameters) and cannot
 * build them itself.
 */
object TextValues {

    /** The [FontStyle] of the packed [value]: 0 normal, 1 italic. */
    @JvmStatic
    @JvmName("fontStyle")
    fun fontStyle(value: Int): FontStyle? = FontStyle(value)

    /**
     * The [TextAlign] of the packed [value]: 1 left, 2 right, 3 center, 4 justify, 5 start, 6 end;
     * any other value is [TextAlign.Unspecified].
     */
    @JvmStatic
    @JvmName("textAlign")
    fun textAlign(value: Int): TextAlign? = when (value) {
        1 -> TextAlign.Left
        2 -> TextAlign.Right
        3 -> TextAlign.Center
        4 -> TextAlign.Justify
        5 -> TextAlign.Start
        6 -> TextAlign.End
        else -> TextAlign.Unspecified
    }
}
