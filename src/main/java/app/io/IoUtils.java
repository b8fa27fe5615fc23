package app.io;

/**
 * Stream helpers; hands on to {@link StreamCloser}.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes the resource; null is skipped and an error while closing is ignored. */
    public static void closeQuietly(AutoCloseable resource) {
        StreamCloser.closeQuietly(resource);
    }
}
