package app.units;

import install.InstallException;

/**
 * Unit of Energy. Stored value is in <code>J</code> and values can
 * be shown in <code>KJ</code> and <code>kcal</code>.
 */
public final class UnitEnergy extends UnitFormatter {

    /**
     * Stored value is in J. Format 0 shows kJ, format 1 kcal; others throw.
     */
    public int unitIndex;

    /**
     * Get unit of energy depends on format.
     *
     * @return String with short unit name
     */
    public final CharSequence getUnitSymbol(int format, double value) {
        if (format == FORMAT_FIRST) {
            return "KJ";
        } else if (format == FORMAT_SECOND) {
            return "kcal";
        } else {
            throw new InstallException("Format " + format + " not " +
                    "supported for UnitEnergy", 9);
        }
    }

    public final int getDefaultFormat() {
        return unitIndex;
    }

    @Override
    public final void setDefaultFormat(int format) {
        unitIndex = format;
    }

    /**
     * Convert stored value to current unit type.
     *
     * @return Value in current type
     */
    public final double convertToUnit(int format, double metricValue) {
        if (format == FORMAT_FIRST) {
            return metricValue / 1000.0;
        } else if (format == FORMAT_SECOND) {
            // Example: 10000 J gives 10 kJ, or about 2.389 kcal.
            return (0.23894862830638885 * metricValue) / 1000.0;
        } else {
            throw new InstallException("Format " + format + " not " +
                    "supported for UnitEnergy", 9);
        }
    }

    /**
     * Convert general value (from current unit) to stored value.
     *
     * @return Value in J
     */
    public final double convertFromUnit(int format, double targetValue) {
        if (format == FORMAT_FIRST) {
            return targetValue * 1000.0;
        } else if (format == FORMAT_SECOND) {
            // Exact inverse of convertToUnit, so values round-trip.
            return (targetValue * 1000.0) / 0.23894862830638885;
        } else {
            throw new InstallException("Format " + format + " not " +
                    "supported for UnitEnergy", 9);
        }
    }
}
