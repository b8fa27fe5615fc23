package app.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan

/**
 * Appends [text] drawn at [fontScale] times the surrounding text size.
 */
fun SpannableStringBuilder.appendStyledText(text: CharSequence, fontScale: Float = 1.0f): SpannableStringBuilder {
    val start = length
    append(text)
    if (fontScale != 1.0f) {
        setSpan(RelativeSizeSpan(fontScale), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
