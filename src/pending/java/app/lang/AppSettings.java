package app.lang;

import com.dradenia.android.library.androidCore.settings.values.PrefString;

/**
 * App settings that capture screens read.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /**
     * Package name of the preferred camera app ("KEY_S_CAMERA_APP_PACKAGE_NAME"), blank for the
     * system choice. The same instance as {@link TranslateAppPrefs#getTranslatePackagePref()},
     * whose lazy builds this preference (SettingsSupplier kind 22).
     */
    public static PrefString getCameraApp() {
        return TranslateAppPrefs.getTranslatePackagePref();
    }
}
