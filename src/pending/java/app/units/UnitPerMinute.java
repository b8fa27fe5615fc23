/*
 * Shows per-minute counts unconverted with one fixed format. The overridden methods ignore the
 * format argument.
 */
package app.units;

import app.net.HtmlTextUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Utility specific unit class for managing number of occurrences per minute
 */
public final class UnitPerMinute extends UnitFormatter {

    // /////////////////////////////////////////////////////////////////////////
    // FUNCTIONS NEEDED TO BE IMPLEMENTED
    // /////////////////////////////////////////////////////////////////////////

    public final int getDefaultFormat() {
        return 0;
    }

    public final boolean isValidValue(double value) {
        // Accepts 0 to 400 inclusive, so negative counts are rejected.
        return 0.0 <= value && value <= 400.0;
    }

    public final CharSequence getUnitSymbol(int format, double value) {
        Lazy syncLazy = HtmlTextUtils.segmenter;
        // toSpanned turns the HTML superscript into styled text, showing min with a raised -1.
        return HtmlTextUtils.toSpanned("min<sup>-1</sup>");
    }

    public final double convertToUnit(int format, double value) {
        return value;
    }

    public final double convertFromUnit(int format, double value) {
        return value;
    }
}
