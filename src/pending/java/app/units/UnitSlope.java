/*
 * Slope unit stored as a rise-over-run ratio, shown as percent (format 0) or degrees (format 1);
 * other formats throw InstallException, and getIconResId gives a percent icon only for format 0,
 * var_empty otherwise.
 */
package app.units;

import com.dradenia.gis.t4gis.R;

import install.InstallException;

public final class UnitSlope extends UnitFormatter {

    public int decimals;

    @Override
    public final int getDefaultFormat() {
        return decimals;
    }

    @Override
    public final void setDefaultFormat(int format) {
        // decimals holds the format chosen here; getDefaultFormat returns it, 0 until set.
        decimals = format;
    }

    @Override
    public final int getIconResId(int format) {
        switch (format) {
        case 0:
            return R.drawable.ic_label_percent;
        }
        return R.drawable.var_empty;
    }

    @Override
    public final boolean isSpecial() {
        return true;
    }

    @Override
    public final double convertFromUnit(int format, double value) {
        switch (format) {
        case 0:
            return value / 100.0;

        case 1:
            // 57.29577951308232 is degrees per radian; 45° gives tan(π/4) = 1, which format 0 then
            // shows as 100%.
            return Math.tan(value / 57.29577951308232);
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitSlope", 9);
        }
    }

    @Override
    public final double convertToUnit(int format, double value) {
        switch (format) {
        case 0:
            return value * 100.0;
        case 1:
            // Inverse of the degree case: ratio 1 gives atan(1) × 57.2958 = 45°; atan keeps
            // results strictly between −90° and 90°.
            return Math.atan(value) * 57.29577951308232;

        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitSlope", 9);
        }
    }

    @Override
    public final CharSequence getUnitSymbol(int format, double value) {
        switch (format) {
        case 0:
            return "%";
        case 1:
            return "\u00B0"; // degree symbol
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitSlope", 9);
        }
    }

}
