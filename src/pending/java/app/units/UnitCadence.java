/*
 * Cadence unit with a single format: values pass through unchanged and the symbol comes from the
 * strides string resource.
 */
package app.units;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

public final class UnitCadence extends UnitFormatter {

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
        return ResourceStrings.getString(R.string.strides);
    }

    @Override
    public final boolean isValidValue(double value) {
        // Accepts finite non-negative values: infinities fail the magnitude check and NaN fails
        // both comparisons.
        return Math.abs(value) <= Double.MAX_VALUE && value >= 0;
    }

}
