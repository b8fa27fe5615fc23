package helpers;

import app.dispatch.MultiTypeCallback;

/**
 * Throw helpers of the map animations; the work is done by {@link MultiTypeCallback}.
 */
public final class Utils {

    private Utils() {
    }

    /** Throws an {@link IllegalArgumentException} with the message. */
    public static void throwIllegalArgumentMessage(String message) {
        MultiTypeCallback.throwIllegalArgumentMessage(message);
    }

    /** Throws an {@link IllegalArgumentException} whose message is the value's text. */
    public static void throwIllegalArgumentObject(Object value) {
        MultiTypeCallback.throwIllegalArgumentObject(value);
    }
}
