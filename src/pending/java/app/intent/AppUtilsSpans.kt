package app.intent

import android.text.SpannableStringBuilder
import spans.appendStyledText as appendStyled

/** Appends [text] to [sb] at [relativeSize] times the surrounding size, in [color] (0 keeps the text color). */
fun AppUtils.appendStyledText(
    sb: SpannableStringBuilder,
    text: CharSequence,
    relativeSize: Float = 1.0f,
    color: Int = 0
): SpannableStringBuilder = sb.appendStyled(text, relativeSize = relativeSize, color = color)
