package app.logging;

import logging.AppLog;

/**
 * Static error logging under a ready-made tag; hands on to AppLog.
 */
public final class LogWriter {

    private LogWriter() {
    }

    public static void error(Throwable t, String tag, String message) {
        AppLog.INSTANCE.e(t, tag, message);
    }
}
