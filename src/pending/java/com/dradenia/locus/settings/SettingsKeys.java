/*
 * Holds preference-related constants and two helpers. One helper gathers a fixed set of preference
 * key names, plus two names for each registered account store, into a new list. The other decides
 * whether a key is kept: it rejects empty keys and any key that matches the found-count key.
 */
package com.dradenia.locus.settings;

import android.text.TextUtils;

import app.account5.AccountStore;
import app.common.ResourceStrings;
import app.dirs.AppRootDirs;
import app.install.ResultCollector;
import app.coordinate.ServiceHelpers;

import com.dradenia.gis.t4gis.R;

import java.util.ArrayList;
import java.util.Collections;

public abstract class SettingsKeys {
    /**
     * The track icon mode values are read once from integer resources, when the class is
     * initialised.
     */
    public static final int trackIconsNone = ResourceStrings.getInteger(R.integer.VALUE_MAP_TRACK_ICONS_NONE);
    public static final int trackIconsDot = ResourceStrings.getInteger(R.integer.VALUE_MAP_TRACK_ICONS_DOT);
    public static final int trackIconsIcon = ResourceStrings.getInteger(R.integer.VALUE_MAP_TRACK_ICONS_ICON);
    /**
     * Keys that isNotExcludedKey rejects, compared without regard to case.
     */
    public static final String[] gcFoundCountKeys = {ResourceStrings.getString(R.string.KEY_S_GC_FOUND_COUNT)};

    public static ArrayList<String> collectPrefKeys() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(AppRootDirs.LAST_USED_DIR_PREF.key);
        arrayList.add("KEY_S_DBX_CREDENTIALS");
        // Each account store adds the names from keyName(0) and keyName(1), so three stores add
        // six entries, in store order.
        for (AccountStore accountStore : (ArrayList<AccountStore>) ResultCollector.getInstance().items) {
            accountStore.getClass();
            arrayList.add(AccountStore.keyName(0));
            arrayList.add(AccountStore.keyName(1));
        }
        arrayList.add("KEY_S_SERVICE_GOOGLE_OAUTH_TOKEN2");
        arrayList.add("KEY_S_SERVICE_GOOGLE_OAUTH_REFRESH_TOKEN2");
        arrayList.add("KEY_S_LAST_GOOGLE_DRIVE_ACCOUNT_PROVIDER");
        ServiceHelpers.getPrefs().getPrefsName().getClass();
        Collections.addAll(arrayList, new String[0]);
        return arrayList;
    }

    public static boolean isNotExcludedKey(String str) {
        // A null or zero-length key counts as excluded.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (String str2 : gcFoundCountKeys) {
            if (str2.equalsIgnoreCase(str)) {
                return false;
            }
        }
        return true;
    }
}
