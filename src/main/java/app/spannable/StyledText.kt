package app.spannable

import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

/**
 * Appends [text] in the typeface [style] (android.graphics.Typeface BOLD, ITALIC, ...); [flags]
 * are the span flags of the style span.
 */
fun SpannableStringBuilder.appendStyledText(text: CharSequence, style: Int, flags: Int): SpannableStringBuilder {
    val start = length
    append(text)
    setSpan(StyleSpan(style), start, length, flags)
    return this
}
