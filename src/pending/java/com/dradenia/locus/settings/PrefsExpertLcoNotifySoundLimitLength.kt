/*
 * Keeps the maximum length of a notification sound as a string setting, edited as an integer with
 * a minimum of 0 and no upper bound.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Maximal length of playing notification sound.
 * 
 */
class PrefsExpertLcoNotifySoundLimitLength(titleId: Int, summaryId: Int, key: String,
                                           defaultValue: String,
                                           store: y8_2,
                                           flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.INTEGER)
        // No maximum is set, and nothing extra runs on change.
        pref.setMinimum(0.0)
    }
}
