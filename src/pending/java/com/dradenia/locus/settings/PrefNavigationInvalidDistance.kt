/*
 * A text preference for a navigation distance that refuses any entry of 25 or less before it is
 * stored.
 */
package com.dradenia.locus.settings

import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter

class PrefNavigationInvalidDistance(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defaultValue: String,
        sharedPrefs: y8_2? = null,
        dialogId: Int = 0
) : PrefString(
        strId,
        strIdSummary,
        key,
        defaultValue,
        sharedPrefs,
        dialogId
) {
    /**
     * Blank or unparsable input counts as 0 and is refused, and only values above 25 reach the
     * parent's handling. For example, "30,5" becomes 30.5 and passes, while "25" is refused.
     */
    override fun onPreferenceChange(preference: Preference?, newValue: Any): Boolean {
        // get distance to check
        val distance = newValue.toString()
                .takeUnless { it.isBlank() }
                ?.trim()
                ?.let {
                    // A comma decimal separator becomes a dot and any U+FEFF character is removed,
                    // so that toFloatOrNull can parse the text.
                    it.replace(",", ".").replace("\uFEFF", "").toFloatOrNull()
                } ?: 0f

        // check limit
        return if (distance > 25f) {
            super.onPreferenceChange(preference, newValue)
        } else {
            // Returning false rejects the change, so the stored value stays as it was.
            false
        }
    }

    override fun configurePreference(preference: EditTextPreference) {
        preference.setUnit(AppFormatter.weightFormats)
    }
}
