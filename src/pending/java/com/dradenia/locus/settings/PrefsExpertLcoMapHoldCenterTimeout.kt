/*
 * Keeps the timeout for holding the map center as a string setting whose editor shows a unit list
 * and has a minimum of 5.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter

/**
 * Timeout for holding of map center.
 * 
 */
class PrefsExpertLcoMapHoldCenterTimeout(titleId: Int, summaryId: Int, key: String,
                                         defaultValue: String,
                                         store: y8_2,
                                         flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        // The unit list comes from AppFormatter.instance.powerFormats, and no special input mode
        // is set.
        pref.setUnit(AppFormatter.instance.powerFormats)
        pref.setMinimum(5.0)
    }
}
