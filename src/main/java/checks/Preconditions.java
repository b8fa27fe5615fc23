package checks;

/**
 * Throw helpers shared by argument and state checks: each one throws the named exception with the
 * message it is given, so a failed check costs its caller one call.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Throws an {@link IndexOutOfBoundsException} with the message, e.g. a range past a list's size. */
    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /** Throws a {@link NullPointerException} with the message, for a value that must not be null. */
    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** A requirement failed (e.g. a negative padding): throws an {@link IllegalArgumentException}. */
    public static void check(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws an {@link IllegalArgumentException} whose message is the text followed by the
     * offending value, e.g. "Backup IDs must be unique! Duplicates: {4=[4, 4]}".
     */
    public static void throwIllegalArgumentWithValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
