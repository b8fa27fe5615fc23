/*
 * Offers seven text choices for the label below lines to map items. The stored value is the
 * label's position as a string, "0" to "6".
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.ui.Utils

/**
 * Type of text displayed below line to map items.
 * 
 */
class PrefsExpertLcoMapItemsLineBelow(titleId: Int, summaryId: Int, key: String, defaultValue: String,
                                      store: y8_2,
                                      flags: Int) : PrefList(titleId, summaryId, key, defaultValue, store, flags) {

    override fun getEntries(): Array<CharSequence> {
        val s0 = ResourceStrings.getString(R.string.nothing_to_display)
        // The labels at indexes 1, 3 and 5 are built by Utils.nameOf from a resource and the
        // preceding label. The rest come straight from resources.
        val s1 = Utils.nameOf(R.string.distance, s0)
        val s2 = ResourceStrings.getString(R.string.bearing)
        val s3 = Utils.nameOf(R.string.time_of_arrival, s2)
        val s4 = ResourceStrings.getString(R.string.elevation)
        val s5 = Utils.nameOf(R.string.time_to_target, s4)
        val s6 = ResourceStrings.getString(R.string.eta_time_to_target)
        return arrayOf(s0, s1, s2, s3, s4, s5, s6)
    }

    override fun getEntryValues(): Array<CharSequence> {
        // Example: the elevation label sits at index 4, so choosing it stores "4".
        return arrayOf("0", "1", "2", "3", "4", "5", "6")
    }
}
