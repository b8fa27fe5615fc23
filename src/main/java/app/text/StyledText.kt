package app.text

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * Appends [text] drawn at [fontScale] times the surrounding text size, in [textStyle] (a
 * [Typeface] style such as [Typeface.BOLD]) and, when given, in [color].
 */
fun SpannableStringBuilder.appendStyledText(
    text: CharSequence,
    fontScale: Float = 1.0f,
    textStyle: Int = Typeface.NORMAL,
    @ColorInt color: Int? = null,
): SpannableStringBuilder {
    val start = length
    append(text)
    if (fontScale != 1.0f) {
        setSpan(RelativeSizeSpan(fontScale), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    if (textStyle != Typeface.NORMAL) {
        setSpan(StyleSpan(textStyle), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    if (color != null) {
        setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
