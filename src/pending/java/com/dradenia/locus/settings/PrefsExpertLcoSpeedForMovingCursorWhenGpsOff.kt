/*
 * Keeps the speed for moving the cursor when GPS is off as a string setting. The editor only gets
 * a minimum of 0, with no input mode, unit or maximum.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Speed for virtual movement on map if GPS is off.
 * 
 */
class PrefsExpertLcoSpeedForMovingCursorWhenGpsOff(titleId: Int, summaryId: Int, key: String,
                                                   defaultValue: String,
                                                   store: y8_2,
                                                   flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        // Nothing runs on change, since onChanged is not overridden.
        pref.setMinimum(0.0)
    }
}
