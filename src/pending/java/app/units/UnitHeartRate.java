/*
 * Shows heart rate in BPM with one fixed format. The format argument is ignored, values pass
 * through unconverted, and no format throws.
 */
package app.units;

/**
 * Unit of heart rate in beats per minute
 */
public final class UnitHeartRate extends UnitFormatter {

    // /////////////////////////////////////////////////////////////////////////
    // FUNCTIONS NEEDED TO BE IMPLEMENTED
    // /////////////////////////////////////////////////////////////////////////


    public final int getDefaultFormat() {
        return 0;
    }

    public final boolean isValidValue(double value) {
        // Accepts 25 to 250 inclusive, so 24.9 and 250.1 are rejected.
        return 25.0 <= value && value <= 250.0;
    }

    public final CharSequence getUnitSymbol(int format, double value) {
        return "BPM";
    }

    public final double convertToUnit(int format, double value) {
        return value;
    }

    public final double convertFromUnit(int format, double value) {
        return value;
    }
}
