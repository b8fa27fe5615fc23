package textstyle;

import android.text.SpannableStringBuilder;

import spans.SpanUtils;

/**
 * Styled text appended to a {@link SpannableStringBuilder}; hands on to {@link SpanUtils}.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Appends the text styled as {@link SpanUtils#appendStyledText} does; set bits of
     * {@code mask} leave arguments at their defaults (see {@link SpanUtils#appendStyled}).
     */
    public static void appendStyledText(SpannableStringBuilder ssb, CharSequence text, float relSize,
            String fontFamily, int style, int color, boolean bold, boolean underline, int mask) {
        SpanUtils.appendStyled(ssb, text, relSize, fontFamily, style, color, bold, underline, mask);
    }
}
