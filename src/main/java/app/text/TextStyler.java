package app.text;

import android.text.SpannableStringBuilder;

import spans.SpanUtils;

/**
 * Styled text appended to a builder; the work is done by {@link SpanUtils}.
 */
public final class TextStyler {

    private TextStyler() {
    }

    /**
     * Appends the text styled as {@link SpanUtils#appendStyled} does; set bits of {@code mask}
     * leave the arguments at their defaults.
     */
    public static void appendStyled(SpannableStringBuilder ssb, CharSequence text, float relSize,
            String fontFamily, int style, int color, boolean bold, boolean underline, int mask) {
        SpanUtils.appendStyled(ssb, text, relSize, fontFamily, style, color, bold, underline, mask);
    }
}
