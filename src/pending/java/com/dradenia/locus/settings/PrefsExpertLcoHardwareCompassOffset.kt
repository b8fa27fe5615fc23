/*
 * Keeps a hardware compass offset as a string setting whose editor takes integers from -360 to
 * 360.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Offset value for hardware compass.
 * 
 */
class PrefsExpertLcoHardwareCompassOffset(titleId: Int, summaryId: Int, key: String,
                                          defaultValue: String,
                                          store: y8_2,
                                          flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.INTEGER)
        // The range spans one full turn in each direction, so negative offsets are accepted.
        pref.setMinimum(-360.0)
        pref.setMaximum(360.0)
    }
}
