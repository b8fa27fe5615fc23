/*
 * Picks where a new point is placed by default: the GPS position or the map screen center. The
 * choice is stored as "0" or "1".
 */
package com.dradenia.locus.settings

import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefPointDefaultLocation(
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
                ResourceStrings.getString(R.string.pref_point_default_location_gps),
                ResourceStrings.getString(R.string.pref_point_default_location_map_screen_center))
    }

    /**
     * These are matched by index to getEntries, so "0" stands for GPS and "1" for the screen
     * center.
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1")
    }
}
