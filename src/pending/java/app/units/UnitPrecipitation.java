/*
 * Precipitation rate unit stored as millimetres per hour, with format 0 for mm/h and format 1 for
 * inches per hour; other formats throw InstallException in every converter and symbol lookup.
 * getDefaultFormat reports the decimals field, 0 until setDefaultFormat changes it.
 */
package app.units;

import install.InstallException;

public final class UnitPrecipitation extends UnitFormatter {

    public static final int DEFAULT_FORMAT;

    public int decimals;

    static {
        DEFAULT_FORMAT = 0;
    }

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
        // mm/h shows one decimal and in/h two; unknown formats get one instead of throwing, and
        // value and reference are ignored.
        switch (format) {
        case 0:
            return 1;
        case 1:
            return 2;
        default:
            return 1;
        }
    }

    @Override
    public final int getDigits() {
        // getDigits is fixed at 1 whatever the format.
        return 1;
    }

    @Override
    public final double convertFromUnit(int format, double value) {
        switch (format) {
        case 0:
            return value;
        case 1:
            // 0.0393701 inches per millimetre, so 1 in/h becomes about 25.4 mm/h.
            return value / 0.0393701;

        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitPrecipitation", 9);
        }
    }

    @Override
    public final double convertToUnit(int format, double value) {
        switch (format) {
        case 0:
            return value;
        case 1:
            return value * 0.0393701;

        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitPrecipitation", 9);
        }
    }

    @Override
    public final CharSequence getUnitSymbol(int format, double value) {
        switch (format) {
        case 0:
            return "mm/h";
        case 1:
            return "in/h";
        default:
            throw new InstallException(
                    "Format " + format + " not supported for UnitPrecipitation", 9);
        }
    }

}
