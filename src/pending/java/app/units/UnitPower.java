/*
 * Power unit in watts with one format: conversions return the value unchanged and the symbol is
 * always W.
 */
package app.units;

public final class UnitPower extends UnitFormatter {

    @Override
    public final int getDefaultFormat() {
        return 0;
    }

    @Override
    public final double convertFromUnit(int format, double value) {
        return value;
    }

    @Override
    public final double convertToUnit(int format, double value) {
        return value;
    }

    @Override
    public final CharSequence getUnitSymbol(int format, double value) {
        return "W";
    }

    @Override
    public final boolean isValidValue(double value) {
        // Accepts finite values of zero or more; NaN and infinities are rejected.
        return Math.abs(value) <= Double.MAX_VALUE && value >= 0;
    }

}
