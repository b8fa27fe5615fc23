package badge.util;

/**
 * Log text building for GcWaypointManager; hands on to CommonUtils.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** The prefix followed by the value, e.g. concat(12, "took: ") gives "took: 12". */
    public static String concat(long value, String prefix) {
        return CommonUtils.concat(value, prefix);
    }
}
