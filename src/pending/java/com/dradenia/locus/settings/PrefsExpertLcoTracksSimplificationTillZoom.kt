/*
 * Keeps the zoom level up to which tracks are simplified as a string setting, edited as an integer
 * from 1 to 22.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Zoom level till which tracks are simplified.
 * 
 */
class PrefsExpertLcoTracksSimplificationTillZoom(titleId: Int, summaryId: Int, key: String,
                                                 defaultValue: String,
                                                 store: y8_2,
                                                 flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.INTEGER)
        // The lower bound is 1 here, while the points simplification setting allows 0.
        pref.setMinimum(1.0)
        pref.setMaximum(22.0)
    }
}
