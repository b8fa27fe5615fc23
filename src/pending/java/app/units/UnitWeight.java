/*
 * Weight unit stored in grams, shown as kilograms (format 0) or pounds (format 1), each with its
 * own icon and symbol; other formats throw InstallException, and getIconResId returns var_empty
 * for them. getDigits is fixed at 1 and the default format is held in decimals.
 */
package app.units;

import com.dradenia.gis.t4gis.R;

import install.InstallException;

public final class UnitWeight extends UnitFormatter {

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
    public final int getDigits() {
        return 1;
    }

    @Override
    public final int getIconResId(int format) {
        switch (format) {
        case 0:
            return R.drawable.ic_label_kilogram;
        case 1:
            return R.drawable.ic_label_pound;
        }
        return R.drawable.var_empty;
    }

    @Override
    public final double convertFromUnit(int format, double value) {
        switch (format) {
        case 0:
            // Example: 2 kg gives 2000 g.
            return value * 1000.0;
        case 1:
            // 2.204622 pounds per kilogram; 1 lb gives 1000 / 2.204622 ≈ 453.6 g.
            return value * 1000.0 / 2.204622f;

        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitWeight", 9);
        }
    }

    @Override
    public final double convertToUnit(int format, double value) {
        switch (format) {
        case 0:
            return value / 1000.0;
        case 1:
            // Inverse of the pound case: 453.6 g gives about 1 lb.
            return value * 2.204622f / 1000.0;

        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitWeight", 9);
        }
    }

    @Override
    public final CharSequence getUnitSymbol(int format, double value) {
        switch (format) {
        case 0:
            return "kg";
        case 1:
            return "lb";
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitWeight", 9);
        }
    }

}
