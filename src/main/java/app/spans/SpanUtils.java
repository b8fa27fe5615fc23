package app.spans;

import android.text.SpannableStringBuilder;

/**
 * Styled text appended to a builder; the work is done by {@link spans.SpanUtils}.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    /**
     * Appends the text styled as {@link spans.SpanUtils#appendStyled} does; set bits of
     * {@code mask} leave the arguments at their defaults.
     */
    public static void appendStyledText(SpannableStringBuilder ssb, CharSequence text, float relSize,
            String fontFamily, int style, int color, boolean bold, boolean underline, int mask) {
        spans.SpanUtils.appendStyled(ssb, text, relSize, fontFamily, style, color, bold, underline, mask);
    }
}
