package prefs;

import android.content.Context;

/**
 * Name of the app's default preferences file, the one PreferenceManager.getDefaultSharedPreferences
 * opens and the settings backup reads and restores.
 */
public final class PathLayer {

    private PathLayer() {
    }

    /** The package name with "_preferences" appended, e.g. "com.example_preferences". */
    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
