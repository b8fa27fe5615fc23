/*
 * Shows percent values unconverted with the % symbol and one fixed format. Decimals come from the
 * inherited digits field through getDecimals and getDigits.
 */
package app.units;

/**
 * Utility specific unit class for managing percent values.
 */
public final class UnitPercent extends UnitFormatter {

    // /////////////////////////////////////////////////////////////////////////
    // FUNCTIONS NEEDED TO BE IMPLEMENTED
    // /////////////////////////////////////////////////////////////////////////

    public final int getDefaultFormat() {
        return 0;
    }

    public final boolean isValidValue(double value) {
        // Accepts 0 to 100 inclusive, so 100.5 is rejected.
        return 0.0 <= value && value <= 100.0;
    }

    public final CharSequence getUnitSymbol(int format, double value) {
        return "%";
    }

    public final double convertToUnit(int format, double value) {
        return value;
    }

    public final double convertFromUnit(int format, double value) {
        return value;
    }
}
