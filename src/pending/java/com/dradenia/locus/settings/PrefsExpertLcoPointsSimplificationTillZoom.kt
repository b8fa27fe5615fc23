/*
 * Keeps the zoom level up to which points are simplified as a string setting, edited as an integer
 * from 0 to 22.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Zoom level till which points are simplified.
 * 
 */
class PrefsExpertLcoPointsSimplificationTillZoom(titleId: Int, summaryId: Int, key: String,
                                                 defaultValue: String,
                                                 store: y8_2,
                                                 flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.INTEGER)
        // The tracks simplification setting uses the same maximum but starts at 1 rather than 0.
        pref.setMinimum(0.0)
        pref.setMaximum(22.0)
    }
}
