package spans;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

/**
 * Appends styled pieces of text and images to spannable builders.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    /**
     * Append text with the given relative size, font family, typeface style and color. A size of
     * 0 or 1, a null family, a style of {@link Typeface#NORMAL} and a color of 0 leave the text as
     * it is; {@code bold} adds a bold style, {@code underline} underlines the text.
     */
    public static void appendStyledText(SpannableStringBuilder ssb, CharSequence text, float relSize,
            String fontFamily, int style, int color, boolean bold, boolean underline) {
        int start = ssb.length();
        ssb.append(text);
        int end = ssb.length();
        if (relSize > 0.0f && relSize != 1.0f) {
            ssb.setSpan(new RelativeSizeSpan(relSize), start, end, 33);
        }
        if (fontFamily != null) {
            ssb.setSpan(new TypefaceSpan(fontFamily), start, end, 33);
        }
        int typefaceStyle = bold ? style | Typeface.BOLD : style;
        if (typefaceStyle != Typeface.NORMAL) {
            ssb.setSpan(new StyleSpan(typefaceStyle), start, end, 33);
        }
        if (color != 0) {
            ssb.setSpan(new ForegroundColorSpan(color), start, end, 33);
        }
        if (underline) {
            ssb.setSpan(new UnderlineSpan(), start, end, 33);
        }
    }

    /**
     * Append text at the given size relative to the text around it.
     */
    public static void appendScaled(SpannableStringBuilder ssb, CharSequence text, float relSize) {
        appendStyledText(ssb, text, relSize, null, Typeface.NORMAL, 0, false, false);
    }

    /**
     * Append the drawable as an image span over the replacement text (a single space when null),
     * aligned by {@code verticalAlignment} ({@link ImageSpan#ALIGN_BOTTOM} and others).
     */
    public static void appendImageDefault(SpannableStringBuilder ssb, Drawable drawable,
            CharSequence replacement, int verticalAlignment) {
        int start = ssb.length();
        ssb.append(replacement != null && replacement.length() > 0 ? replacement : " ");
        ssb.setSpan(new ImageSpan(drawable, verticalAlignment), start, ssb.length(), 33);
    }

    /**
     * New builder holding the text in the given color.
     */
    public static SpannableStringBuilder buildStyledText(CharSequence text, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        appendStyledText(ssb, text, 1.0f, null, Typeface.NORMAL, color, false, false);
        return ssb;
    }

    // --- maps part ---

    /**
     * Form of {@link #appendImageDefault(SpannableStringBuilder, Drawable, CharSequence, int)}
     * with a defaults mask: bit 2 leaves the replacement at its default (a single space), bit 4
     * the alignment at {@link ImageSpan#ALIGN_BOTTOM}.
     */
    public static void appendImageDefault(SpannableStringBuilder ssb, Drawable drawable,
            CharSequence replacement, int verticalAlignment, int defaults) {
        appendImageDefault(ssb, drawable, (defaults & 2) != 0 ? null : replacement,
                (defaults & 4) != 0 ? ImageSpan.ALIGN_BOTTOM : verticalAlignment);
    }

    /**
     * Append the icon as an image span of {@code size} px per side (its own bounds when 0 or
     * less), aligned by {@code align} ({@link ImageSpan#ALIGN_BOTTOM}, ALIGN_BASELINE or
     * ALIGN_CENTER). A null icon appends nothing.
     */
    public static void appendIcon(SpannableStringBuilder ssb, Drawable icon, int size, int align) {
        if (icon == null) {
            return;
        }
        Drawable drawable = icon.mutate();
        if (size > 0) {
            drawable.setBounds(0, 0, size, size);
        } else if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        appendImageDefault(ssb, drawable, null, align);
    }

    // --- mainact: appendStyled (defaults mask, for PointLabelPopup) ---
    /**
     * {@link #appendStyledText} where bits of {@code mask} mark the arguments left at their
     * defaults: 2 relative size (1), 4 font family (none), 8 style (normal), 16 color (none),
     * 32 bold (no), 64 underline (no).
     */
    public static void appendStyled(SpannableStringBuilder ssb, CharSequence text, float relSize,
            String fontFamily, int style, int color, boolean bold, boolean underline, int mask) {
        appendStyledText(ssb, text, (mask & 2) != 0 ? 1.0f : relSize, (mask & 4) != 0 ? null : fontFamily,
                (mask & 8) != 0 ? Typeface.NORMAL : style, (mask & 16) != 0 ? 0 : color,
                (mask & 32) == 0 && bold, (mask & 64) == 0 && underline);
    }
}
