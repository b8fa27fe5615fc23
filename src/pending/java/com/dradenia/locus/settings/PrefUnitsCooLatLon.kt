/*
 * A list preference with four lat/lon coordinate formats, labeled from string resources and stored
 * as "500" to "503". It adds no change handling of its own.
 */
package com.dradenia.locus.settings

import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefUnitsCooLatLon(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: String,
        sharedPrefs: y8_2? = null,
        dialogId: Int = 0
) : PrefList(
        strId,
        strIdSummary,
        key,
        defValue,
        sharedPrefs,
        dialogId
) {

    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
                ResourceStrings.getString(R.string.pref_units_coo_latlon_01),
                ResourceStrings.getString(R.string.pref_units_coo_latlon_02),
                ResourceStrings.getString(R.string.pref_units_coo_latlon_03),
                ResourceStrings.getString(R.string.pref_units_coo_latlon_04))
    }

    /**
     * The values start at 500, not 0, so a stored value is not the entry's index: the third label
     * stores "502", while its index is 2.
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("500", "501", "502", "503")
    }
}
