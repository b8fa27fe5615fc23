package app.units;

import install.InstallException;

/**
 * Distance unit formatter which adds extra decimals for small values.
 */
public final class UnitDistanceRounding extends UnitDistance {

    /**
     * Get decimals. Because some units has two digits, it is necessary
     * to add extra one if value is less than huge value.
     *
     * @param valMetric metric value.
     * @param valUnits  units value.
     * @param format    Target format.
     * @return Int of decimal places.
     */
    public final int getDecimals(double valMetric, double valUnits, int format) {
        // resolve number format type
        int digits;
        // Formats 0, 2 and 4 always use roundDecimals. The others switch to the larger unit at a
        // threshold and then add a decimal below 100 of it. Example, format 1: 5000 m is 5 km, so
        // baseDigits + 1; 150000 m is 150 km, so baseDigits. extraDigit is not applied here.
        switch (format) {
            case FORMAT_FIRST:
                digits = roundDecimals(valMetric);
                break;

            case FORMAT_SECOND:
                if (valMetric >= 1000.0) {
                    digits = (valUnits < 100.0) ? baseDigits + 1 : baseDigits;
                } else {
                    digits = roundDecimals(valMetric);
                }
                break;

            case FORMAT_THIRD:
                digits = roundDecimals(valMetric);
                break;

            case FORMAT_FOURTH:
                if (valMetric * 3.2808 >= 1000) {
                    digits = (valUnits < 100.0) ? baseDigits + 1 : baseDigits;
                } else {
                    digits = roundDecimals(valMetric);
                }
                break;

            case FORMAT_FIFTH:
                digits = roundDecimals(valMetric);
                break;

            case FORMAT_SIXTH:
                if (valMetric * 1.09361 >= 1000.0) {
                    digits = (valUnits < 100.0) ? baseDigits + 1 : baseDigits;
                } else {
                    digits = roundDecimals(valMetric);
                }
                break;

            case FORMAT_SEVENTH:
                if (valMetric > 1852.0) {
                    digits = (valUnits < 100) ? baseDigits + 1 : baseDigits;
                } else {
                    digits = roundDecimals(valMetric);
                }
                break;

            default:
                throw new InstallException(
                        "Format " + format + " not supported for " +
                                "UnitDistance", 9);
        }
        return digits;
    }

    /**
     * Tests the stored metre value. Example with baseDigits 0: 0.4 gives 2 decimals, 3 gives 1, 12
     * gives 0.
     */
    public final int roundDecimals(double value) {
        return value < 1 ? Math.max(2, baseDigits)
                : value < 5 ? Math.max(1, baseDigits) : baseDigits;
    }

}
