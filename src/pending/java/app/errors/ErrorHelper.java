package app.errors;

import app.dispatch.MultiTypeCallback;

/**
 * Throws for values the caller cannot handle.
 */
public final class ErrorHelper {

    private ErrorHelper() {
    }

    /** Throws IllegalArgumentException with the message (see MultiTypeCallback). */
    public static void throwIllegalArgumentMessage(String message) {
        MultiTypeCallback.throwIllegalArgumentMessage(message);
    }

    /** Throws IllegalArgumentException with the message prefix + value + suffix. */
    public static void unsupportedValue(Object value, String suffix, String prefix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }
}
