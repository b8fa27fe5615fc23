/*
 * PrefUnitsSlope is a list preference for slope units, either percent or degrees. The choice
 * becomes the default format of the shared slope formatter.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter
import app.common.ResourceStrings

class PrefUnitsSlope(keyId: Int, summaryId: Int,
                     key: String, defValue: String,
                     preferences: y8_2?, resIdDesc: Int = 0)
    : PrefList(keyId, summaryId, key, defValue, preferences, resIdDesc) {

    override fun getEntries() : Array<CharSequence> {
        val percent = ResourceStrings.getString(R.string.pref_units_slope_percent)
        // Percent is index 0 and degrees is index 1. The same position links each label to its
        // value "0" or "1".
        return arrayOf(percent, ResourceStrings.getString(R.string.pref_units_slope_degree))
    }

    override fun getEntryValues() : Array<CharSequence> {
        return arrayOf("0", "1")
    }

    override fun onChanged() {
        // The stored index is used directly as the format number, so 1 selects degrees.
        AppFormatter.slopeFormats.defaultFormat = getInt()
    }
}
