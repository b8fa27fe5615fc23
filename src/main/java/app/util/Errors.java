package app.util;

import checks.Preconditions;

/**
 * Throw helpers of list checks; the work is done by {@link Preconditions}.
 */
public final class Errors {

    private Errors() {
    }

    /** Throws an {@link IndexOutOfBoundsException} with the message. */
    public static void invalidIndex(String message) {
        Preconditions.indexOutOfBounds(message);
    }
}
