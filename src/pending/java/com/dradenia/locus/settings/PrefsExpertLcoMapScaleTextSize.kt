/*
 * Keeps the text size of the map scale as a string edited in pixels. It sets no bounds and
 * overrides nothing for changes.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Text size for map scale.
 * 
 */
class PrefsExpertLcoMapScaleTextSize(titleId: Int, summaryId: Int, key: String,
                                     defaultValue: String,
                                     store: y8_2,
                                     flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        // Unlike the ring and elevation text sizes, no MapPaints setup is re-run after a change.
        pref.setSpecialInput(InputType.PIXELS)
    }
}
