/*
 * Formats altitudes stored in metres, shown as metres in format 0 or feet in format 1. The
 * null-value text is read from a string resource. When that text parses as a number, the
 * constructor formats it once with this formatter's own defaults. Decimals come from baseDigits
 * through the inherited getDecimals and getDigits.
 */
package app.units;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

import install.InstallException;

public final class UnitAltitude extends UnitFormatter {
    public final boolean hasNullValue;
    public final String nullValueText;
    public int unitIndex;
    public int baseDigits = ResourceStrings.getInteger(R.integer.param_unit_altitude_base_digits);

    public UnitAltitude() {
        hasNullValue = true;
        String nullValue = ResourceStrings.getString(R.string.param_altitude_null_value);
        Number number = kotlin.text.StringsKt.toDoubleOrNull(nullValue);
        // Field initializers run before this body, so baseDigits is already loaded here while
        // unitIndex is still 0. The null text is therefore formatted in format 0, and a later
        // setDefaultFormat does not change it.
        nullValueText = number != null ? UnitFormatter.formatWithDefaults(this, number.doubleValue(), false, 4) : nullValue;
    }

    public final String getNullText() {
        return nullValueText;
    }

    public final CharSequence getUnitSymbol(int format, double value) {
        if (format == 0) {
            return METER;
        }
        if (format == 1) {
            return FEET;
        }
        throw new InstallException("Format " + format + " not supported for UnitAltitude", 9);
    }

    public final double convertToUnit(int format, double value) {
        if (format == 0) {
            return value;
        }
        if (format == 1) {
            // Example: 100 m gives 328.08. convertFromUnit divides by the same factor, so values
            // round-trip.
            return value * 3.2808d;
        }
        throw new InstallException("Format " + format + " not supported for UnitAltitude", 9);
    }

    public final boolean isSpecial() {
        return hasNullValue;
    }

    public final int getDigits() {
        return baseDigits;
    }

    public final double convertFromUnit(int format, double value) {
        if (format == 0) {
            return value;
        }
        if (format == 1) {
            return value / 3.2808d;
        }
        throw new InstallException("Format " + format + " not supported for UnitAltitude", 9);
    }

    public final int getDefaultFormat() {
        return unitIndex;
    }

    @Override
    public final void setDefaultFormat(int format) {
        unitIndex = format;
    }

    @Override
    public final int getIconResId(int format) {
        // Unlike the converters, an unknown format here yields the empty drawable instead of
        // throwing.
        if (format != 0) {
            return format != 1 ? R.drawable.var_empty : R.drawable.ic_label_feet;
        }
        return R.drawable.ic_label_meter;
    }

    public final boolean isValidValue(double value) {
        return -1000.0d <= value && value <= 10000.0d;
    }
}
