package app.auth2;

import com.google.android.gms.internal.firebase_auth_api.y8_2;

public final class SessionSetting {

    public final String key;

    public final String title;

    public final String summary;

    public final boolean defaultValue;

    public boolean enabled = true;

    // cached value of the flag
    public Boolean cachedValue;

    // stored value the flag is read from
    public String storedValue = "";

    public int version = 0;

    public SessionSetting(String key, String title, String summary, boolean defaultValue) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.defaultValue = defaultValue;
    }

    /**
     * The first result is cached. Later changes to storedValue or defaultValue are not seen while
     * cachedValue stays non-null.
     */
    public final boolean readFlag() {
        // already loaded?
        if (cachedValue != null) {
            return cachedValue;
        }

        // get flag and cache it
        cachedValue = (Boolean) y8_2.sec.M0(defaultValue, storedValue);
        return cachedValue;
    }
}
