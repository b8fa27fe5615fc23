package text

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import spans.SpanUtils

/**
 * Styled pieces of text appended to a [SpannableStringBuilder].
 */
object SpannableUtils {

    /**
     * Appends [text] styled as [SpanUtils.appendStyledText] does. A set bit of [defaults] leaves
     * the value at its default: 2 [relativeSize], 4 [fontFamily], 8 [textStyle], 16 [color],
     * 32 [bold], 64 [underline].
     */
    @JvmStatic
    fun appendStyled(
        builder: SpannableStringBuilder,
        text: CharSequence?,
        relativeSize: Float,
        fontFamily: String?,
        textStyle: Int,
        color: Int,
        bold: Boolean,
        underline: Boolean,
        defaults: Int,
    ) {
        SpanUtils.appendStyledText(
            builder,
            text ?: "",
            if (defaults and 2 != 0) 1.0f else relativeSize,
            if (defaults and 4 != 0) null else fontFamily,
            if (defaults and 8 != 0) Typeface.NORMAL else textStyle,
            if (defaults and 16 != 0) 0 else color,
            if (defaults and 32 != 0) false else bold,
            if (defaults and 64 != 0) false else underline,
        )
    }
}
