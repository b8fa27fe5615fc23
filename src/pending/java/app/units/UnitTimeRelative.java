/*
 * Converts relative times between seconds and minutes or hours for formats 0, 1 and 2, and throws
 * InstallException for other formats. Only format 0 has an icon and a symbol; getIconResId returns
 * var_empty and getUnitSymbol throws for any other format.
 */
package app.units;

import com.dradenia.gis.t4gis.R;

import install.InstallException;

import java.util.concurrent.TimeUnit;

/**
 * Unit for relative time values stored in seconds.
 */
public final class UnitTimeRelative extends UnitFormatter {

    @Override
    public final int getDefaultFormat() {
        return 0;
    }

    @Override
    public final int getIconResId(int format) {
        switch (format) {
        case 0:
            return R.drawable.ic_label_second;
        }
        return R.drawable.var_empty;
    }

    @Override
    public final double convertFromUnit(int format, double value) {
        switch (format) {
        case 0:
            return value;
        case 1:
            // Fractional minutes or hours are kept: 1.5 min becomes
            // 90 s.
            return value * TimeUnit.MINUTES.toSeconds(1);
        case 2:
            return value * TimeUnit.HOURS.toSeconds(1);
        default:
            throw new InstallException("Format " + format
                    + " not supported for UnitTimeRelative", 9);
        }
    }

    @Override
    public final double convertToUnit(int format, double value) {
        switch (format) {
        case 0:
            return value;
        case 1:
            // The long cast drops the fraction before dividing, so the result is whole minutes
            // truncated toward zero: 90 s gives 1, 59 s gives 0, −90 s gives −1.
            return (long) value / 60;
        case 2:
            // Likewise whole hours: 3599 s gives 0, 7200 s gives 2.
            return (long) value / 3600;
        default:
            throw new InstallException("Format " + format
                    + " not supported for UnitTimeRelative", 9);
        }
    }

    @Override
    public final CharSequence getUnitSymbol(int format, double value) {
        switch (format) {
        case 0:
            return "s";
        default:
            throw new InstallException("Format " + format
                    + " not supported for UnitTimeRelative", 9);
        }
    }

}
