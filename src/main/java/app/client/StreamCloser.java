package app.client;

/**
 * Name and version of the app as a client of web services; hands on to {@link app.util.StreamCloser}.
 */
public final class StreamCloser {

    private StreamCloser() {
    }

    /** The installed version name of the app; empty when it can't be read. */
    public static String getClientVersion() {
        return app.util.StreamCloser.getAppVersion();
    }

    /** The app name from resources. */
    public static String getClientName() {
        return app.util.StreamCloser.getAppName();
    }
}
