/*
 * Formats areas stored in square metres (format 0) in one of eight formats. getUnitSymbol turns an
 * HTML symbol into styled text. convertToUnit divides by the square-metre size of the chosen unit,
 * and convertFromUnit multiplies by the same value. These three methods share one format list and
 * must change together. Any format outside 0 to 7 throws InstallException.
 */
package app.units;

import app.net.HtmlTextUtils;

import kotlin.Lazy;

import install.InstallException;
import kotlin.LazyKt;

public final class UnitArea extends UnitFormatter {
    public int unitIndex;
    public int baseDigits;

    public final int getDefaultFormat() {
        return unitIndex;
    }

    @Override
    public final void setDefaultFormat(int format) {
        unitIndex = format;
    }

    public final CharSequence getUnitSymbol(int format, double value) {
        Lazy syncLazy = HtmlTextUtils.segmenter;
        // Symbols are HTML with &sup2; and are converted by toSpanned; format 0 is the default.
        String str = "m&sup2;";
        // Format 0 skips this chain and keeps the square-metre symbol. The chain checks 5 before
        // 2, which changes nothing because each format matches only one branch.
        if (format != 0) {
            if (format == 1) {
                str = "ha";
            } else if (format == 5) {
                str = "acre";
            } else if (format == 2) {
                str = "km&sup2;";
            } else if (format == 3) {
                str = "ft&sup2;";
            } else if (format == 4) {
                str = "yd&sup2;";
            } else if (format == 6) {
                str = "mi&sup2;";
            } else if (format == 7) {
                str = "nm&sup2;";
            } else {
                throw new InstallException("Format " + format + " not supported for UnitArea", 9);
            }
        }
        return HtmlTextUtils.toSpanned(str);
    }

    public final double convertToUnit(int format, double value) {
        double square;
        if (format == 0) {
            return value;
        }
        if (format == 1) {
            square = 10000.0;
        } else if (format == 2) {
            square = 1000000.0;
        } else if (format == 3) {
            square = 0.09290304;
        } else if (format == 4) {
            square = 0.83612736;
        } else if (format == 5) {
            square = 4046.8564224;
        } else if (format == 6) {
            square = 2589988.110336;
        } else if (format == 7) {
            square = 3429904.0;
        } else {
            throw new InstallException("Format " + format + " not supported for UnitArea", 9);
        }
        // Example: 25000 in format 1 gives 25000 / 10000 = 2.5 ha. In format 3 the divisor is
        // below 1, so the result is larger than the input.
        return value / square;
    }

    public final double convertFromUnit(int format, double value) {
        double square;
        if (format == 0) {
            return value;
        }
        if (format == 1) {
            square = 10000.0;
        } else if (format == 2) {
            square = 1000000.0;
        } else if (format == 3) {
            square = 0.09290304;
        } else if (format == 4) {
            square = 0.83612736;
        } else if (format == 5) {
            square = 4046.8564224;
        } else if (format == 6) {
            square = 2589988.110336;
        } else if (format == 7) {
            square = 3429904.0;
        } else {
            throw new InstallException("Format " + format + " not supported for UnitArea", 9);
        }
        // Example: 2.5 in format 1 gives 25000, undoing convertToUnit.
        return value * square;
    }

    public final int getDigits() {
        return baseDigits;
    }

    public final int getDecimals(double valMetric, double valUnits, int format) {
        int i = baseDigits;
        // Formats 0, 3 and 4 keep baseDigits. The others (1, 2, 5, 6 and 7) give smaller converted
        // values more decimals.
        if (format != 1 && format != 2 && format != 5 && format != 6 && format != 7) {
            return i;
        }
        // With baseDigits 1, a converted value of 50 gives 3 decimals, 500 gives 2 and 5000 gives
        // 1.
        if (valUnits < 100.0) {
            return i + 2;
        }
        return valUnits < 1000.0 ? i + 1 : i;
    }
}
