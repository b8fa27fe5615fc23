package app.trace;

import app.log.LogTimingHolder;

/**
 * The start-timing log under the name the activity base reads it: hands on to
 * {@link LogTimingHolder}, which writes each message with the time passed since it was created.
 */
public final class TraceLogger {
    public final LogTimingHolder delegate;

    public TraceLogger(LogTimingHolder delegate) {
        this.delegate = delegate;
    }

    public final String tag() {
        return this.delegate.getTag();
    }

    public final void log(String tag, String msg) {
        this.delegate.log(tag, msg);
    }
}
