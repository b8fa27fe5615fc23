package app.util7;

import android.app.ForegroundServiceStartNotAllowedException;
import android.os.Build;

/**
 * Tells a failed foreground promotion caused by the platform's background start restriction
 * (API 31+) from other failures.
 */
public final class ForegroundRestrictions {
    private ForegroundRestrictions() {
    }

    public static boolean isForegroundRestricted(Throwable e) {
        return Build.VERSION.SDK_INT >= 31 && e instanceof ForegroundServiceStartNotAllowedException;
    }
}
