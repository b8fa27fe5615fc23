/*
 * A list preference for how search results are sorted: by the fixed GPS position or by the map
 * screen center.
 */
package com.dradenia.locus.settings

import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R

class PrefSortSearchBy(
        key: String,
        titleId: Int,
        summaryId: Int,
        defVal: String
) : PrefList(
        key,
        titleId,
        summaryId,
        defVal
) {

    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
            ResourceStrings.getString(R.string.pref_point_default_location_gps),
            ResourceStrings.getString(R.string.pref_point_default_location_map_screen_center)
        )
    }

    /**
     * The stored values come from integer resources rather than fixed strings, and their order
     * matches the labels in getEntries.
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf(
                ResourceStrings.getInteger(R.integer.VALUE_DATA_SORT_BY_FIXED_GPS).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_DATA_SORT_BY_MAP_SCREEN_CENTER).toString())
    }
}
