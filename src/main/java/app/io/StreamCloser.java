package app.io;

/**
 * Closes streams, cursors, responses and other resources at the end of a job, where a failure to
 * close can't be helped and must not hide the job's own result.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    /** Closes the resource; null is skipped and an error while closing is ignored. */
    public static void closeQuietly(AutoCloseable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception ignored) {
            // nothing to do, the resource is given up either way
        }
    }

    /** Closes the resource; null is skipped and an error while closing is ignored. */
    public static void close(AutoCloseable resource) {
        closeQuietly(resource);
    }
}
