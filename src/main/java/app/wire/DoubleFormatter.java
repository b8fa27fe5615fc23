/*
 * Formats doubles as plain US-locale decimal strings without exponent notation, through one shared
 * instance built when the class loads. NaN and the infinities get fixed strings, and every other
 * value goes to the DecimalFormat.
 */
package app.wire;

import app.logging.Log2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class DoubleFormatter {
    public static final DoubleFormatter INSTANCE;
    public DecimalFormat format;

    static {
        DoubleFormatter doubleFormatter = new DoubleFormatter();
        NumberFormat instance = NumberFormat.getInstance(Locale.US);
        DoubleFormatter created = null;
        try {
            DecimalFormat decimalFormat = (DecimalFormat) instance;
            // Pattern "0" gives at least one integer digit and no grouping separators.
            decimalFormat.applyPattern("0");
            int i = 325;
            decimalFormat.setMaximumFractionDigits(i);
            doubleFormatter.format = decimalFormat;
            created = doubleFormatter;
        } catch (ClassCastException e) {
            Log2.error("Unable to create DecimalFormat for Locale.US");
        }
        // INSTANCE is left null when the US NumberFormat is not a DecimalFormat.
        INSTANCE = created;
    }

    /**
     * Synchronized because the one DecimalFormat is shared and keeps internal state while
     * formatting.
     */
    public final synchronized String format(double d) {
        if (Double.isNaN(d)) {
            return "NaN";
        }
        if (Double.isInfinite(d)) {
            return d > 0.0d ? "Inf" : "-Inf";
        }
        return this.format.format(d);
    }
}
