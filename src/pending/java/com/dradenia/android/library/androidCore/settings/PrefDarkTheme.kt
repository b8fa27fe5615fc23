package com.dradenia.android.library.androidCore.settings

import androidx.appcompat.app.AppCompatDelegate
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.colors.ColorPalette

/**
 * User preference specifying how to select dark theme.
 */
class PrefDarkTheme(
    titleId: Int,
    summaryId: Int,
    key: String,
    defaultValue: String,
    prefs: y8_2?,
    flags: Int
) : PrefList(titleId, summaryId, key, defaultValue, prefs, flags) {

    override fun getEntries(): Array<CharSequence> {
        val no = ResourceStrings.getString(R.string.pref_dark_theme_no)
        return arrayOf(
            no,
            ResourceStrings.getString(R.string.pref_dark_theme_yes, no),
            ResourceStrings.getString(R.string.pref_dark_theme_system)
        )
    }

    override fun getEntryValues(): Array<CharSequence> {
        // Order must match getEntries index by index: "1" for no, "2" for yes, "-1" for following
        // the system.
        return arrayOf("1", "2", "-1")
    }

    override fun onChanged() {
        // clear cached resources
        ResourceStrings.cache.clear()
        // mark colors for reset
        ColorPalette.invalidated = true

        // switch theme only for supported modes
        val modeNew = getInt()
        // Out-of-range values and the current mode return early. Caches above are already cleared,
        // but no delegate is re-applied.
        if (modeNew !in -1..3 || AppCompatDelegate.getDefaultNightMode() == modeNew) {
            return
        }

        // apply new mode on all active delegates
        AppCompatDelegate.setDefaultNightMode(modeNew)
    }
}
