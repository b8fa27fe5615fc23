package logging;

import app.log.LogTimingHolder;

/**
 * A logger with its own tag; each message goes to the timing log ({@link LogTimingHolder}).
 */
public final class TagLogger {

    public final LogTimingHolder holder;

    public TagLogger(LogTimingHolder holder) {
        this.holder = holder;
    }

    /** The tag of the messages. */
    public String getTag() {
        return holder.getTag();
    }

    /** Writes the message under the tag. */
    public void log(String tag, String msg) {
        holder.log(tag, msg);
    }
}
