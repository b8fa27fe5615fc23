package common

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder

/**
 * Styled text and icons appended to a [SpannableStringBuilder] ([spans.SpanUtils]).
 */
object SpanUtils {

    /**
     * Appends [text] at the size [scale] relative to the text around it, in the typeface [style]
     * (e.g. [Typeface.BOLD]).
     * @return the builder, for further appends
     */
    @JvmStatic
    fun appendStyled(
        builder: SpannableStringBuilder,
        text: CharSequence,
        scale: Float = 1.0f,
        style: Int = Typeface.NORMAL
    ): SpannableStringBuilder {
        spans.SpanUtils.appendStyledText(builder, text, scale, null, style, 0, false, false)
        return builder
    }

    /**
     * Appends [icon] at its own size as an image span aligned by [align] (ImageSpan.ALIGN_BOTTOM,
     * ALIGN_BASELINE or ALIGN_CENTER).
     */
    @JvmStatic
    fun appendIcon(builder: SpannableStringBuilder, icon: Drawable, align: Int) {
        spans.SpanUtils.appendIcon(builder, icon, 0, align)
    }
}
