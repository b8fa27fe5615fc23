package app.support;

import java.io.Closeable;

/**
 * Static helpers for Java callers, handing on to app.support3.AppUtils.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Closes the closeable; a close failure is added as suppressed to the pending error, or thrown
     * when there is none. Null closes nothing.
     */
    public static void closeWithSuppressed(Closeable closeable, Throwable pending) {
        app.support3.AppUtilsKt.closeWithSuppressed(closeable, pending);
    }
}
