package app.middlepoint;

import java.io.Closeable;

/**
 * Stream closing under the name the track exporter calls (StreamCloser.closeQuietly).
 */
public final class Streams {
    private Streams() {
    }

    /** Closes the stream, ignoring a failure and a null. */
    public static void closeQuietly(Closeable closeable) {
        StreamCloser.closeQuietly(closeable);
    }
}
