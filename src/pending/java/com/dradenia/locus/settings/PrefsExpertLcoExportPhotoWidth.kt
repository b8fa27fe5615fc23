/*
 * Keeps the width of exported photos as a string setting whose editor takes pixel input, with no
 * minimum or maximum set.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Width of exported photos.
 * 
 */
class PrefsExpertLcoExportPhotoWidth(
    titleId: Int, summaryId: Int, key: String, defaultValue: String,
    store: y8_2, flags: Int
) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {
    override fun configurePreference(pref: EditTextPreference) {
        // Only the input mode is set, and the stored value stays a string.
        pref.setSpecialInput(InputType.PIXELS)
    }
}
