package errors;

import app.reflect2.ErrorHelper;

/**
 * Throws an {@link IllegalStateException}; the calls never return.
 */
public final class Errors {

    private Errors() {
    }

    /** Throws with the message followed by the subject, e.g. "Problem with creating new file: /x.gpx". */
    public static void fail(Object subject, String message) {
        ErrorHelper.fail(subject, message);
    }

    /** Throws with the message. */
    public static void fail(String message) {
        Failures.illegalState(message);
    }
}
