/*
 * Keeps a movement step as a string setting edited in pixels, with a hard minimum of 1 and a
 * recommended minimum of 5.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

class PrefsExpertLcoMapHardwareMovementStep(titleId: Int, summaryId: Int, key: String,
                                            defaultValue: String,
                                            store: y8_2,
                                            flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.PIXELS)
        pref.setMinimum(1.0)
        // The recommended floor is a property set apart from setMinimum, so the two limits are
        // held separately.
        pref.recommendedMinimum = 5.0
    }
}
