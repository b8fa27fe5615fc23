package spans

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

/**
 * Appends [text] with the given relative size, font family, typeface style and color (see
 * [SpanUtils.appendStyledText]); returns the builder.
 */
fun SpannableStringBuilder.appendStyledText(
    text: CharSequence,
    relativeSize: Float = 1.0f,
    fontFamily: String? = null,
    textStyle: Int = Typeface.NORMAL,
    color: Int = 0,
    bold: Boolean = false,
    underline: Boolean = false
): SpannableStringBuilder {
    SpanUtils.appendStyledText(this, text, relativeSize, fontFamily, textStyle, color, bold, underline)
    return this
}

/** Appends [drawable] as an image span over [replacement] (a single space when null); returns the builder. */
fun SpannableStringBuilder.appendImageDefault(
    drawable: Drawable,
    replacement: CharSequence? = null,
    verticalAlignment: Int = ImageSpan.ALIGN_BOTTOM
): SpannableStringBuilder {
    SpanUtils.appendImageDefault(this, drawable, replacement, verticalAlignment)
    return this
}
