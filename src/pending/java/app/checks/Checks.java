package app.checks;

import app.dispatch.MultiTypeCallback;

/**
 * Throw helpers of argument and state checks; the work is done by {@link MultiTypeCallback}.
 */
public final class Checks {

    private Checks() {
    }

    /** Throws an {@link IllegalArgumentException} without a message. */
    public static void throwIllegalArgument() {
        MultiTypeCallback.throwIllegalArgument();
    }

    /** Throws an {@link IllegalStateException} with the message. */
    public static void throwIllegalState(String message) {
        MultiTypeCallback.throwIllegalState(message);
    }
}
