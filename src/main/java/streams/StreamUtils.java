package streams;

import java.io.Closeable;

import app.util8.ConversionUtils;

/**
 * Stream helpers of the map and compass code.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Closes the stream; null does nothing and a close failure is only printed.
     */
    public static void close(Closeable closeable) {
        ConversionUtils.closeStream2(closeable);
    }
}
