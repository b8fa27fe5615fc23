package app.math;

import app.ui.Utils;
import app.util5.AppHelper;
import kotlin.math.MathKt;

/**
 * Number checks and rounding that the map and settings code share.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * True for a finite number (not NaN, not infinite).
     */
    public static boolean isValid(double value) {
        return AppHelper.isValid(value);
    }

    /**
     * Rounds half up to the nearest int (Kotlin's roundToInt).
     */
    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }

    /**
     * Linear rescale, (input - offset) * scale + result: Utils.scaleValue, which the map and
     * terrain code call under that class. With offset and result both a start value, this is the
     * point at the fraction scale from the start towards input.
     */
    public static double scaleValue(double input, double offset, double scale, double result) {
        return Utils.scaleValue(input, offset, scale, result);
    }
}
