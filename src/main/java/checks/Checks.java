package checks;

/**
 * Argument checks of the map and data code, handing on to the shared helpers.
 */
public final class Checks {

    private Checks() {
    }

    /** Throws a {@link NullPointerException} when the value is null. */
    public static void requireNonNull(Object value) {
        services.Checks.notNull(value);
    }

    /**
     * Throws an {@link IllegalArgumentException} whose message is the text followed by the
     * offending value, e.g. "zoom must not be negative: -1.0".
     */
    public static void illegalArgument(String message, Object value) {
        Preconditions.throwIllegalArgumentWithValue(value, message);
    }

    /** Throws an {@link IllegalArgumentException} with the message when the condition is false. */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            Preconditions.check(message);
        }
    }
}
