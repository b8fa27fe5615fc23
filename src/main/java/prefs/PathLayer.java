package prefs;

import android.content.Context;

/**
 * Name of the preferences file of the app's settings, the one the settings backup reads and
 * restores: the primary settings store (PreferenceHelper.initSettings, y8_2.prim).
 */
public final class PathLayer {

    private PathLayer() {
    }

    /** "preferences", the file of the primary settings store. */
    public static String getPreferencesName(Context context) {
        return "preferences";
    }
}
