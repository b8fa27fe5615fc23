/*
 * PrefUnitsWeight is a list preference offering kilograms or pounds. The chosen index becomes the
 * default format of the shared weight-ratio formatter.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter
import app.common.ResourceStrings

/**
 * Preference for selection of weight units.
 */
class PrefUnitsWeight(keyId: Int, summaryId: Int, key: String, defValue: String, preferences: y8_2?, resIdDesc: Int = 0)
    : PrefList(keyId, summaryId, key, defValue, preferences, resIdDesc) {

    override fun getEntries() : Array<CharSequence> {
        val kilogram = ResourceStrings.getString(R.string.pref_units_weight_kilogram)
        // Kilograms are index 0 and pounds index 1, matched by position with the values "0" and
        // "1".
        return arrayOf(kilogram, ResourceStrings.getString(R.string.pref_units_weight_pound))
    }

    override fun getEntryValues() : Array<CharSequence> {
        return arrayOf("0", "1")
    }

    override fun onChanged() {
        // The raw index is written directly, so 1 selects pounds for all weight ratios formatted
        // afterward.
        AppFormatter.weightRatioFormats.defaultFormat = getInt()
    }
}
