package app.units;

import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;

import app.common.AppFormatter;

import app.intent.AppUtils;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import app.util5.AppHelper;

import kotlin.text.Regex;

/**
 * Abstract class of managing any unit values. Include indexes of current unit and
 * its format.
 */
public abstract class UnitFormatter {

    /**
     * Get default value that depends on the format; by default the index of
     * the default format.
     *
     * @return Int value.
     */
    public int getDefaultDecimals() {
        // Subclasses may override; UnitDistance returns a decimal count per unit instead.
        return getDefaultFormat();
    }

    /**
     * Pattern to detect negative zero value and remove minus.
     */
    public static final Regex NEGATIVE_ZERO_PATTERN;

    static {
        // Strips the minus only when the rest is zero with an optional "." and zeros: "-0" and
        // "-0.00" become "0" and "0.00", "-0.01" is kept. Only "." is matched as the decimal
        // point.
        NEGATIVE_ZERO_PATTERN = new Regex("^-(?=0(\\.0*)?$)");
    }

    /**
     * Default number of digits.
     */
    public int digits;

    /**
     * Format {@link Number} by default unit and default format.
     *
     * @param value Number to format.
     * @return Formatted string.
     */
    public final String format(double value, boolean withUnit) {
        // Uses short number formatting and always a single space before the unit.
        int format = getDefaultFormat();
        StringBuilder sb = new StringBuilder();
        sb.append(formatNumber(format, value, false));
        if (withUnit) {
            sb.append(" ");
            sb.append(getUnitSymbol(format, value));
        }
        return sb.toString();
    }

    public static String formatWithDefaults(UnitFormatter formatter, double value, boolean withUnit) {
        return formatWithDefaults(formatter, value, withUnit, 4);
    }

    public static String formatWithDefaults(UnitFormatter formatter, double value, boolean withUnit, int flags) {
        // Flag bit 2 forces the unit on; bit 4 sets a space separator, otherwise none. Example:
        // flags 4 with withUnit false gives the number only; flags 6 give "12 m".
        boolean z2 = (flags & 2) != 0 ? true : withUnit;
        String str = "";
        if ((flags & 4) != 0) {
            str = " ";
        }
        return formatter.formatWithSeparator(formatter.getDefaultFormat(), value, z2, str);
    }

    /** The same as {@link #formatWithDefaults(UnitFormatter, double, boolean, int)}. */
    public static String formatValue(UnitFormatter formatter, double value, boolean withUnit, int flags) {
        return formatWithDefaults(formatter, value, withUnit, flags);
    }

    /** The same as {@link #formatWithDefaults(UnitFormatter, double, boolean, int)}. */
    public static String formatDistance(UnitFormatter formatter, double value, boolean withUnit, int flags) {
        return formatWithDefaults(formatter, value, withUnit, flags);
    }

    /** The value with its unit, as {@link #formatSpannable} gives it. */
    public static SpannableStringBuilder formatDistance(UnitFormatter unit, double value) {
        return formatSpannable(unit, value);
    }

    /** The value with its unit, as {@link #formatSpannable} gives it. */
    public static SpannableStringBuilder formatLength(UnitFormatter unit, double value) {
        return formatSpannable(unit, value);
    }

    /**
     * Format {@link Number} by custom <code>format</code> type with custom
     * separator between number and unit short name.
     *
     * @param format    Format type.
     * @param value     {@link Number} to format.
     * @param separator Separator to separate type info.
     * @return Formatted string.
     */
    public final String formatWithSeparator(int format, double value, boolean withUnit, String separator) {
        StringBuilder sb = new StringBuilder();
        // Unlike format(), uses full locale formatting.
        sb.append(formatNumber(format, value, true));
        if (withUnit) {
            sb.append(separator);
            sb.append(getUnitSymbol(format, value));
        }
        return sb.toString();
    }

    public static SpannableStringBuilder formatSpannable(UnitFormatter unit, double value) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        unit.appendTo(value, sb, true);
        return sb;
    }

    // --- gisc: a number of any type (Int, Long: whole seconds of a correction age) with its unit ---
    /**
     * Format a {@link Number} of any type (e.g. an Int or Long count of seconds) with the unit's
     * label, as {@link #formatSpannable} does for a double.
     */
    public static SpannableStringBuilder format(UnitFormatter unit, Number value) {
        return formatSpannable(unit, value.doubleValue());
    }

    /**
     * Append formatted value and optionally the smaller unit label to the builder.
     *
     * @param value    Value to format.
     * @param sb       Target builder.
     * @param withUnit Flag if unit should be appended.
     */
    public void appendTo(double value, SpannableStringBuilder sb, boolean withUnit) {
        // Non-finite values append the null text; the unit, when requested and non-empty, follows
        // after a space at 0.75 relative size.
        if (!AppHelper.isFiniteDouble(value)) {
            sb.append(getNullText());
        } else {
            sb.append(formatWithDefaults(this, value, false, 4));
        }
        if (withUnit) {
            AppFormatter appFormatter = AppFormatter.instance;
            CharSequence unitSymbol = getUnitSymbol(getDefaultFormat(), value);
            if (unitSymbol.length() != 0) {
                sb.append(" ");
                AppUtils.appendRelativeSize(sb, unitSymbol, 0.75f, null, 0, 0, false, false, 252);
            }
        }
    }

    public static StyledText toFlow(UnitAltitude unit, double value) {
        return ComposablesKt.buildSpec(new UnitLabelAppender(unit, value));
    }

    /**
     * Resolve short unit name, which is appended to label text when
     * {@link #appendTo(double, SpannableStringBuilder, boolean)} is called.
     *
     * @param format Optional instance of format to use to get unit.
     * @return String of short unit name.
     */
    public abstract CharSequence getUnitSymbol(int format, double value);

    /**
     * Convert internal value to value which is suitable with selected format.
     *
     * @param value  Internal value.
     * @param format Optional instance of format to use to get unit.
     * @return Converted value to unit.
     */
    public abstract double convertToUnit(int format, double value);

    /**
     * Convert general value (from current unit) to internal unit for saving.
     *
     * @param value  Double value.
     * @param format Target format.
     * @return Value in units used for saving.
     */
    public abstract double convertFromUnit(int format, double value);

    /**
     * Converts with the current default format.
     */
    public final double convertToUnit(double value) {
        return convertToUnit(getDefaultFormat(), value);
    }

    /**
     * Format {@link Number} with digits from {@link #getDecimals(double, double, int)}.
     *
     * @param format     Format type.
     * @param value      {@link Number} to format.
     * @param fullFormat Flag if the format will be in full or short type.
     * @return Formatted string digits.
     */
    public String formatNumber(int format, double value, boolean fullFormat) {
        // convert value to units by instance
        double newValue = convertToUnit(format, value);

        // perform format
        int decimals = getDecimals(value, newValue, format);
        // Decimals get both the stored and the converted value, so subclasses may base precision
        // on either.
        String resultStr;
        if (fullFormat) {
            AppFormatter appFormatter = AppFormatter.instance;
            resultStr = AppFormatter.formatDecimalLocale(decimals, newValue);
        } else {
            AppFormatter appFormatter2 = AppFormatter.instance;
            resultStr = AppFormatter.formatDecimalPrecision(1, decimals, newValue);
        }

        // finally check
        return NEGATIVE_ZERO_PATTERN.replace(resultStr, "");
    }

    public static final String FEET = "ft";
    public static final String KILOMETER = "km";
    public static final String METER = "m";
    public static final String MILE = "mi";
    public static final String NAUTICAL = "nmi";
    public static final String YARD = "yd";

    /**
     * @return Index of the default format.
     */
    public abstract int getDefaultFormat();

    /**
     * Sets the format used when none is given; a formatter with a single format keeps it.
     */
    public void setDefaultFormat(int format) {
    }

    /**
     * The base check rejects only NaN and infinities; subclasses narrow the range.
     */
    public boolean isValidValue(double value) {
        return AppHelper.isFiniteDouble(value);
    }

    /**
     * Get digits associated to every type of provided format.
     *
     * @return Integer of digits associated to one format type.
     */
    public int getDigits() {
        return digits;
    }

    public int getIconResId(int format) {
        return R.drawable.var_empty;
    }

    /**
     * Shown in place of the number for non-finite values.
     */
    public String getNullText() {
        return "--";
    }

    /**
     * Default ignores both values; subclasses vary decimals by magnitude.
     */
    public int getDecimals(double valMetric, double valUnits, int format) {
        return getDigits();
    }

    public boolean isSpecial() {
        return false;
    }

    /**
     * Format indices; each subclass decides which it supports, and most throw InstallException for the
     * others.
     */
    public static final int FORMAT_FIRST = 0;

    public static final int FORMAT_SECOND = 1;

    public static final int FORMAT_THIRD = 2;

    public static final int FORMAT_FOURTH = 3;

    public static final int FORMAT_FIFTH = 4;

    public static final int FORMAT_SIXTH = 5;

    public static final int FORMAT_SEVENTH = 6;
}
