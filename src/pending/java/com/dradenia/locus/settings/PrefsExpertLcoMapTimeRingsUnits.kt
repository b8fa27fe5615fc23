/*
 * Offers two units for the time rings: relative, stored as "0", and absolute, stored as "1". A
 * change re-runs MapPaints.initSelectionColors.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.map.points.MapPaints
import app.ui.Utils

/**
 * Units of time rings.
 * 
 */
class PrefsExpertLcoMapTimeRingsUnits(titleId: Int, summaryId: Int, key: String,
                                      defaultValue: String,
                                      store: y8_2,
                                      flags: Int) : PrefList(titleId, summaryId, key, defaultValue, store, flags) {

    override fun getEntries(): Array<CharSequence> {
        val s0 = ResourceStrings.getString(R.string.pref_map_time_rings_units_relative)
        // The absolute label is built by Utils.nameOf from its resource and the relative label.
        val s1 = Utils.nameOf(R.string.pref_map_time_rings_units_absolute, s0)
        return arrayOf(s0, s1)
    }

    override fun getEntryValues(): Array<CharSequence> {
        // Order matches getEntries: index 0 is relative and index 1 is absolute.
        return arrayOf("0", "1")
    }

    override fun onChanged() {
        MapPaints.waypointDashEffect
        MapPaints.initSelectionColors()
    }
}
