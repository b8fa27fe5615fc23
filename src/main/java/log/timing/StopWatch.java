package log.timing;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import format.HtmlFormatter;

/**
 * Simple class providing stop watch support.
 */
public final class StopWatch {

    /** Watch of the application's start, running since this class was loaded. */
    public static final StopWatch instance = new StopWatch("AppStart", "StopWatch", LogCategory.DEFAULT);
    static { instance.startTime = System.currentTimeMillis(); }

    public final String label;
    public final String tag;
    public final LogCategory category;

    /**
     * Flag indicating if sw is enabled. If disabled, nothing is logged.
     */
    public final boolean enabled;

    /**
     * Time when stop watch started running.
     */
    public long startTime;
    /**
     * Time when stop watch was stopped. If stopTime &lt; startTime, watch is
     * currently running.
     */
    public long stopTime;
    /**
     * Time spent in this stop watch.
     */
    public long accumulated;

    /**
     * Uses the default tag when bit 2 of mask is set and the default category
     * when bit 4 is set.
     */
    public StopWatch(String label, String tag, LogCategory category, int mask) {
        // Mask bits other than 2 and 4 have no effect.
        this(label, (mask & 2) != 0 ? "StopWatch" : tag, (mask & 4) != 0 ? LogCategory.DEFAULT : category);
    }

    public StopWatch(String label, String tag, LogCategory category) {
        super();

        this.label = label;
        this.tag = tag;
        this.category = category;
        // Both constructors set this to true, so log does not return early for watches built here.
        this.enabled = true;
    }

    public final long getElapsed() {
        // The watch counts as running while stopTime < startTime. With both fields still 0 it is
        // stopped and reports only accumulated. Example: start 1000, now 1250, accumulated 100
        // gives 350.
        if (stopTime < startTime) {
            long time = System.currentTimeMillis();
            return time - startTime + accumulated;
        } else {
            return accumulated;
        }
    }

    /**
     * Log passed value for given stop watch.
     *
     * @param value value of this watch
     * @param text  possible explanation of watch
     */
    public final void log(long value, String text) {
        if (!enabled) return;
        // Nothing is built or logged unless category.b.a is 3 or lower. A null Logger.a falls back
        // to LoggerDefault.INSTANCE. A null text adds no suffix.
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
            String logTag = Logger.buildTag(category, tag);
            String suffix = text != null ? ", ".concat(text) : "";
            HtmlFormatter.logDebug(
                    new StringBuilder().append(label).append(": ").append(value).append(" ms"),
                    suffix,
                    logger,
                    logTag,
                    null
            );
        }
    }

    /**
     * Stops the watch and logs its elapsed time.
     *
     * @param text optional text appended to the log message
     */
    public final void stop(String text) {
        // stopTime is set first so getElapsed sees a stopped watch and returns the previous
        // accumulated value. Example: start 1000, stop 1300, accumulated 50 becomes 350, and 350
        // is logged.
        stopTime = System.currentTimeMillis();
        long elapsed = getElapsed();
        accumulated = stopTime - startTime + elapsed;
        log(getElapsed(), text);
    }
}
