/*
 * A list preference with three choices, a generic option taken from resources and two fixed
 * service names, stored as the values "0", "1" and "2".
 */
package com.dradenia.android.library.androidCore.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings

class PrefTranslateAppPackageName(
    titleId: Int,
    summaryId: Int,
    key: String,
    defaultValue: String,
    prefs: y8_2?,
    flags: Int
) : PrefList(titleId, summaryId, key, defaultValue, prefs, flags) {

    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
            ResourceStrings.getString(R.string.pref_translate_app_generic),
            "Google Translate",
            "DeepL"
        )
    }

    /**
     * These values pair with getEntries by index, so both arrays must keep the same order and
     * length.
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1", "2")
    }
}
