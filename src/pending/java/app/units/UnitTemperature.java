/*
 * Temperature unit stored in degrees Celsius, with format 0 for °C and format 1 for Fahrenheit;
 * any other format throws InstallException. The default format lives in decimals and getDigits is
 * fixed at 1.
 */
package app.units;

import install.InstallException;

public final class UnitTemperature extends UnitFormatter {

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
    public final double convertFromUnit(int format, double value) {
        switch (format) {
        case 0:
            return value;
        case 1:
            // Example: 212 °F gives (212 − 32) × 5 / 9 = 100 °C.
            return (value - 32.0) * 5.0 / 9.0;
        default:
            throw new InstallException("Format " + format
                    + " not supported for UnitTemperature", 9);
        }
    }

    @Override
    public final double convertToUnit(int format, double value) {
        switch (format) {
        case 0:
            return value;
        case 1:
            // Inverse conversion: 100 °C gives 9 × 100 / 5 + 32 = 212 °F.
            return 9.0 * value / 5.0 + 32.0;
        default:
            throw new InstallException("Format " + format
                    + " not supported for UnitTemperature", 9);
        }
    }

    @Override
    public final CharSequence getUnitSymbol(int format, double value) {
        switch (format) {
        case 0:
            return "\u00B0C";
        case 1:
            return "F";
        default:
            throw new InstallException("Format " + format
                    + " not supported for UnitTemperature", 9);
        }
    }

    @Override
    public final boolean isValidValue(double value) {
        // Accepts −100 to 100 inclusive and rejects NaN; no format is passed, so the same bounds
        // apply to whatever value the caller supplies.
        return -100 <= value && value <= 100;
    }

}
