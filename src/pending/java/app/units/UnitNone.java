package app.units;

/**
 * Implementation of base unit formatter which represents none unit and only
 * value is showed.
 */
public final class UnitNone extends UnitFormatter {

    // /////////////////////////////////////////////////////////////////////////
    // FUNCTIONS NEEDED TO BE IMPLEMENTED
    // /////////////////////////////////////////////////////////////////////////

    public final int getDefaultFormat() {
        return 0;
    }

    /**
     * Always one decimal; the digits field is not used.
     */
    public final int getDigits() {
        return 1;
    }

    public final CharSequence getUnitSymbol(int format, double value) {
        // Empty, so appendTo and UnitLabelAppender add no space or unit.
        return "";
    }

    public final double convertToUnit(int format, double value) {
        return value;
    }

    public final double convertFromUnit(int format, double value) {
        // Values pass through unchanged in every format.
        return value;
    }
}
