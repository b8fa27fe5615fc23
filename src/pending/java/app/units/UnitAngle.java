/*
 * Formats angles kept in the unit of format 0, with formats 1 to 4 scaled by fixed factors. Only
 * formats 0 and 4 have a symbol, and getUnitSymbol returns an empty string for every other format.
 * The converters instead throw InstallException for any format outside 0 to 4.
 */
package app.units;

import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

import install.InstallException;

/**
 * Unit of angle degrees.
 */
public final class UnitAngle extends UnitFormatter {

    public int unitIndex;

    public final void appendTo(double value, SpannableStringBuilder sb, boolean withUnit) {
        // withUnit is ignored here. super.appendTo runs without a unit, so a non-finite value
        // prints the null text. The default format's symbol is then appended directly after the
        // number, with no space and no size change.
        super.appendTo(value, sb, false);
        sb.append(getUnitSymbol(getDefaultFormat(), value));
    }

    public final int getDefaultFormat() {
        return unitIndex;
    }

    @Override
    public final void setDefaultFormat(int format) {
        unitIndex = format;
    }

    public final CharSequence getUnitSymbol(int format, double value) {
        String str;
        if (format == 0) {
            str = "°";
        } else if (format == 4) {
            str = ResourceStrings.getString(R.string.param_unit_gradian);
        } else {
            str = "";
        }
        return str;
    }

    public final double convertToUnit(int format, double value) {
        if (format == 0) {
            return value;
        }
        if (format == 1) {
            return value * 17.453292519943293d;
        }
        if (format == 2) {
            return value * 16.666666666666668d;
        }
        if (format == 3) {
            return value * 17.77777777777778d;
        }
        if (format == 4) {
            // Example: 90 gives about 100, and convertFromUnit divides by the same factor.
            return value * 1.1111111111111112d;
        }
        throw new InstallException("Format " + format + " not supported for UnitAngle", 9);
    }

    public final double convertFromUnit(int format, double value) {
        if (format == 0) {
            return value;
        }
        if (format == 1) {
            return value / 17.453292519943293d;
        }
        if (format == 2) {
            return value / 16.666666666666668d;
        }
        if (format == 3) {
            return value / 17.77777777777778d;
        }
        if (format == 4) {
            return value / 1.1111111111111112d;
        }
        throw new InstallException("Format " + format + " not supported for UnitAngle", 9);
    }
}
