package app.text

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt

/**
 * [appendStyledText] under the name and parameter names that list builders use: [style] is a
 * [Typeface] style such as [Typeface.BOLD].
 */
fun SpannableStringBuilder.appendStyled(
    text: CharSequence,
    style: Int = Typeface.NORMAL,
    @ColorInt color: Int? = null,
): SpannableStringBuilder = appendStyledText(text, textStyle = style, color = color)
