/*
 * Exposes a translate-app package preference as a PrefString, read from a SynchronizedLazy over
 * SettingsSupplier code 22.
 */
package app.lang;

import com.dradenia.android.library.androidCore.settings.PrefTranslateAppPackageName;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsSupplier;

import app.request.SynchronizedLazy;

public abstract class TranslateAppPrefs {

    public static PrefString getTranslatePackagePref() {
        // The cast assumes the lazily supplied value is a PrefString.
        return (PrefString) translatePackagePrefLazy.getValue();
    }

    public static final SynchronizedLazy translatePackagePrefLazy = new SynchronizedLazy(new SettingsSupplier(22));

    static {
        new PrefTranslateAppPackageName(R.string.pref_translate_app,
                R.string.pref_translate_app_desc, "KEY_S_TRANSLATE_APP_PACKAGE_NAME_2", "0", null, 32);
    }
}
