/*
 * Keeps the maximum count of offline maps for the quick map switch list as a string setting,
 * edited as an integer from 0 to 20.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Maximum number of offline maps to display in list.
 * 
 */
class PrefsExpertLcoQuickMapSwitchNumOfOfflineMaps(titleId: Int, summaryId: Int, key: String,
                                                   defaultValue: String,
                                                   store: y8_2,
                                                   flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.INTEGER)
        pref.setMinimum(0.0)
        // The online-map count setting uses the same 0 to 20 bounds.
        pref.setMaximum(20.0)
    }
}
