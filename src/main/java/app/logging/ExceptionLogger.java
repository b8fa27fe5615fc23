package app.logging;

import logging.AppLog;

/**
 * Writes a caught exception with its tag and message to the app's logger at error level.
 */
public final class ExceptionLogger {

    public static final ExceptionLogger instance = new ExceptionLogger();

    private ExceptionLogger() {
    }

    public void logError(Throwable e, String tag, String message) {
        AppLog.INSTANCE.e(e, tag, message);
    }
}
