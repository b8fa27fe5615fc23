/*
 * Supplies preference storage for one named file on demand: mode 0 returns the platform
 * SharedPreferences, and any other mode returns a SharedPrefsStorage.
 */
package app.appcheck;

import android.content.Context;

import app.ui.actions.SharedPrefsStorage;

import app.inject.Provider;

public final class StorageProvider implements Provider {
    public final int mode;
    public final Context context;
    public final String prefsName;

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                // The second argument 0 is Context.MODE_PRIVATE, and the file is fetched again on
                // each call.
                return context.getSharedPreferences(prefsName, 0);
            default:
                return new SharedPrefsStorage(context, prefsName);
        }
    }

    public StorageProvider(int mode, Context context, String str) {
        this.mode = mode;
        this.context = context;
        this.prefsName = str;
    }
}
