package app.info;

import app.util.StreamCloser;

/**
 * The app's name and version as written into exported files.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /** The app name from resources; "App" when the lookup fails. */
    public static String getName() {
        return StreamCloser.getAppName();
    }

    /** The installed version name; empty when it can't be read. */
    public static String getFullVersion() {
        return StreamCloser.getAppVersion();
    }
}
