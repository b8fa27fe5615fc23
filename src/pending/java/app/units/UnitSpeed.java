/*
 * Speed unit stored in metres per second, shown as km/h, mph, nautical miles per hour or knots for
 * formats 0 to 3, each with its own icon and symbol; any other format throws InstallException,
 * except in getIconResId, which returns var_empty.
 */
package app.units;

import com.dradenia.gis.t4gis.R;

import install.InstallException;

public final class UnitSpeed extends UnitFormatter {

    public int decimals;

    @Override
    public final int getDefaultFormat() {
        return decimals;
    }

    @Override
    public final void setDefaultFormat(int format) {
        decimals = format;
    }

    @Override
    public final int getDecimals(double value, double reference, int format) {
        // The decimal count comes from the inherited digits field: a reference above 100 uses
        // digits, anything up to 100 one more; with digits 1, a reference of 120 gives 1 and 50
        // gives 2.
        if (reference > 100.0) {
            return digits;
        }
        return digits + 1;
    }

    @Override
    public final int getIconResId(int format) {
        switch (format) {
        case 0:
            return R.drawable.ic_label_kmh;
        case 1:
            return R.drawable.ic_label_milh;
        case 2:
            return R.drawable.ic_label_nmih;
        case 3:
            return R.drawable.ic_label_knot;
        }
        return R.drawable.var_empty;
    }

    @Override
    public final double convertFromUnit(int format, double value) {
        switch (format) {
        case 0:
            return value / 3.6;
        case 1:
            return value / 2.237;
        // Formats 2 and 3 share one conversion and differ only in symbol and icon; 10 kn gives 10
        // / 3.6 × 1.852 ≈ 5.14 m/s.
        case 3:
        case 2:
            return value / 3.6 * 1.852;
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitSpeed", 9);
        }
    }

    @Override
    public final double convertToUnit(int format, double value) {
        switch (format) {
        case 0:
            return value * 3.6;
        case 1:
            return value * 2.237;
        case 3:
        case 2:
            return (value * 3.6) / 1.852;
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitSpeed", 9);
        }
    }

    @Override
    public final CharSequence getUnitSymbol(int format, double value) {
        switch (format) {
        case 0:
            return "km/h";
        case 1:
            return "mi/h";
        case 2:
            return "nmi/h";
        case 3:
            return "kn";
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitSpeed", 9);
        }
    }

    @Override
    public final boolean isValidValue(double value) {
        // Accepts 0 to 512 inclusive; NaN fails both comparisons.
        return 0 <= value && value <= 512;
    }

}
