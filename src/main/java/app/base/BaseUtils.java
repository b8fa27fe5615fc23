package app.base;

import app.io.StreamCloser;

/**
 * Small shared helpers: quiet closing and the app's name and version; hands on to
 * {@link StreamCloser} and {@link app.util.StreamCloser}.
 */
public final class BaseUtils {

    private BaseUtils() {
    }

    /** Closes the resource; null is skipped and an error while closing is ignored. */
    public static void closeQuietly(AutoCloseable resource) {
        StreamCloser.closeQuietly(resource);
    }

    /** The app name from resources; "App" when the lookup fails. */
    public static String getAppName() {
        return app.util.StreamCloser.getAppName();
    }

    /** The installed version name of the app; empty when it can't be read. */
    public static String getAppVersion() {
        return app.util.StreamCloser.getAppVersion();
    }
}
