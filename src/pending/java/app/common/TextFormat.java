/*
 * Holds static text-formatting helpers: decimals with a chosen separator, opacity labels and
 * theme-coloured spannables. A shared default typeface and a line BreakIterator are created once
 * in the static initialiser, and callers reuse them instead of fetching new ones each time.
 */
package app.common;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import app.colors.ColorPalette;

import com.dradenia.gis.t4gis.R;

import badge.util.CommonUtils;

import app.helper.FragmentHelper;

import app.collections2.AppHelpers;

import java.text.BreakIterator;

import textstyle.AppUtils;
import resources.ResourceUtils;

public final class TextFormat {

    /**
     * Default fonts to avoid retrieving it each time.
     */
    public static final Typeface DEFAULT_TYPEFACE;

    /**
     * Text iterator for splitting text into stream.
     */
    public static final BreakIterator LINE_BREAKER;

    public static final TextFormat INSTANCE = new TextFormat();

    static {
        Typeface font = Typeface.DEFAULT;
        DEFAULT_TYPEFACE = font;
        LINE_BREAKER = BreakIterator.getLineInstance();
    }

    /**
     * Rounds before formatting: the value is scaled by 10^decimalPlaces, rounded to an int, and
     * scaled back. For example, 3.14159 with 2 places becomes 314.159, rounds to 314 and gives
     * 3.14. Any '.' in the formatted text is then replaced by the separator, giving "3,14" for
     * ','.
     */
    public static final String formatDecimal(double value, int decimalPlaces, char separator) {
        double power = Math.pow(10.0d, decimalPlaces);
        String formatted = FragmentHelper.toText(AppFormatter.formatDecimalPrecision(1, decimalPlaces, AppHelpers.roundToInt(value * power) / power)).replace('.', separator);
        return formatted;
    }

    /**
     * Only the two end values get words: 0 maps to the "transparent" string and 100 to the
     * "opaque" string. Any other number, including values outside 0–100, is shown as the number
     * followed by " %", for example 40 becomes "40 %".
     */
    public static final String opacityLabel(int transparency) {
        if (transparency == 0) {
            String string = ResourceUtils.getString(R.string.transparent);
            return string;
        }
        if (transparency != 100) {
            return CommonUtils.concatIntString(transparency, " %");
        }
        String string2 = ResourceUtils.getString(R.string.opaque);
        return string2;
    }

    /**
     * The two branches differ only in colour: the dark theme uses textPrimary and the other theme
     * uses textSecondary. Every other styling argument is the same, and each call returns a new
     * builder holding just this text.
     */
    public static final SpannableStringBuilder buildSpannable(CharSequence text, boolean useDarkTheme) {
        if (useDarkTheme) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            AppUtils.appendStyledText(spannableStringBuilder, text, 0.0f, null, 1, ColorPalette.textPrimary, false, false, 230);
            return spannableStringBuilder;
        }
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        AppUtils.appendStyledText(spannableStringBuilder2, text, 0.0f, null, 1, ColorPalette.textSecondary, false, false, 230);
        return spannableStringBuilder2;
    }
}
