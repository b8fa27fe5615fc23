package app.util5;

/**
 * Closes a reader that is given up (elevation's evicted DTM readers); hands on to
 * {@link app.io.StreamCloser#close}, which skips null and ignores an error while closing.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    public static void close(AutoCloseable resource) {
        app.io.StreamCloser.close(resource);
    }
}
