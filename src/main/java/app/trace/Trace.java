package app.trace;

import app.log.LogTimingHolder;

/**
 * Holder of the application's start-timing log ({@link LogTimingHolder#getLogger()}).
 */
public final class Trace {
    public static final TraceLogger logger = new TraceLogger(LogTimingHolder.getLogger());
}
