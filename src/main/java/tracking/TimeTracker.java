package tracking;

import com.dradenia.kmp.logger.LogCategory;

import log.timing.StopWatch;

/**
 * Times one job from {@link #startTime} and logs the elapsed time on {@link #stop(String)}; the
 * timing and the log line are {@link StopWatch}'s.
 */
public final class TimeTracker {

    public final StopWatch watch;

    /** Time the job started; the caller sets it. */
    public long startTime;

    /** Same arguments as {@link StopWatch#StopWatch(String, String, LogCategory, int)}. */
    public TimeTracker(String label, String tag, LogCategory category, int mask) {
        watch = new StopWatch(label, tag, category, mask);
    }

    /** Stops the watch started at {@link #startTime} and logs its time, with the optional text. */
    public void stop(String text) {
        watch.startTime = startTime;
        watch.stop(text);
    }
}
