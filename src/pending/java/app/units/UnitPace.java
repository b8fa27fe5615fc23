/*
 * Pace unit that stores seconds per metre and shows minutes per kilometre, statute mile or
 * nautical mile for formats 0, 1 and 2; any other format throws InstallException. The chosen
 * default format is kept in decimals, and formatNumber renders a pace as a minutes-and-seconds
 * duration.
 */
package app.units;

import app.common.AppFormatter;
import app.common.TimeFormat;

import install.InstallException;

public final class UnitPace extends UnitFormatter {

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
    public final double convertFromUnit(int format, double value) {
        switch (format) {
        case 0:
            // Example: 5 min/km gives 5 × 60 / 1000 = 0.3 s per metre.
            return value * 60.0 / 1000.0;
        case 1:
            // 1609.344 metres per statute mile, 1852 per nautical mile.
            return value * 60.0 / 1609.344;
        case 2:
            return value * 60.0 / 1852.0;
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitPace", 9);
        }
    }

    @Override
    public final double convertToUnit(int format, double value) {
        switch (format) {
        case 0:
            return value * 1000.0 / 60.0;
        case 1:
            return value * 1609.344 / 60.0;
        case 2:
            return value * 1852.0 / 60.0;
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitPace", 9);
        }
    }

    @Override
    public final CharSequence getUnitSymbol(int format, double value) {
        switch (format) {
        case 0:
            return "min/km";
        case 1:
            return "min/mile";
        case 2:
            return "min/nmile";
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitPace", 9);
        }
    }

    @Override
    public final String formatNumber(int format, double value,
            boolean alwaysDigits) {
        // Converts to minutes per unit, then to milliseconds, truncating toward zero by the long
        // cast; 0.3 s/m in format 0 gives 5 min, so 300000 ms.
        long convertedTime =
                (long) (convertToUnit(format, value) * 60.0 * 1000.0);
        CharSequence formattedTime =
                AppFormatter.formatDuration(convertedTime, TimeFormat.MM_SS);
        return formattedTime.toString();
    }

}
