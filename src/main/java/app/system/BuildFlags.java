package app.system;

import android.os.Build;

/**
 * Flags of what the running platform supports.
 */
public final class BuildFlags {

    /**
     * WindowManager.getCurrentWindowMetrics() exists from Android 11 (API 30).
     */
    public static final boolean supportsWindowMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    /**
     * android.icu LocaleData.getMeasurementSystem() exists from Android 9 (API 28).
     */
    public static final boolean hasLocaleData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    private BuildFlags() {}
}
