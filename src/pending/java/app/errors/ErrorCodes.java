package app.errors;

import app.log.ResultInfo;

/**
 * The shared table of results by error code; hands on to {@link x9.StreamCloser}.
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    /** The result registered for the code, or null when the table has none. */
    public static ResultInfo toResultInfo(int code) {
        return x9.StreamCloser.findResultInfo(code);
    }
}
