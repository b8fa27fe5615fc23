package app.math;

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
     * Rounds half up to the nearest long (Kotlin's roundToLong).
     */
    public static long roundToLong(double value) {
        return MathKt.roundToLong(value);
    }
}
