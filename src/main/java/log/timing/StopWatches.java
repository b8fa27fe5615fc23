package log.timing;

/**
 * The application's shared stop watches.
 */
public final class StopWatches {

    /** Watch of the application's start, the same watch as {@link StopWatch#instance}. */
    public static final StopWatch startup = StopWatch.instance;

    private StopWatches() {
    }
}
