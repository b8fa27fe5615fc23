package logging;

import app.log.LogTimingHolder;

/**
 * The shared loggers.
 */
public final class Loggers {

    /** The application's timing logger. */
    public static final TagLogger DEFAULT = new TagLogger(LogTimingHolder.getLogger());

    private Loggers() {
    }
}
