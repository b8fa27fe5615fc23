/*
 * String preference for the Geocaching.com owner name whose edit field is set to plain text input.
 * tagBase and settingsValue go straight to PrefString, defaulting to null and 0.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Pref used to store Geocaching.com owner name
 */
class PrefGcOwnerName(titleId: Int, descriptionId: Int, key: String, defaultValue: String, tagBase: y8_2? = null, settingsValue: Int = 0) : PrefString(titleId, descriptionId, key, defaultValue, tagBase, settingsValue) {

    /**
     * Only the input type is changed. The rest of the EditTextPreference setup is left as
     * PrefString makes it.
     */
    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.TEXT)
    }
}
