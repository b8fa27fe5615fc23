package app.prefs;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;

/**
 * Holds only the on/off preference for the mock location provider. It is off by default.
 */
public abstract class MockLocationPrefs {

    /**
     * Preference defining if mock location
     * provider is enabled or not.
     */
    public static final PrefBoolean mockLocationEnabled =
            new PrefBoolean("KEY_B_MOCK_LOCATION_ENABLED", false);

}
