/*
 * Keeps a zoom level as a string setting whose editor takes integer input bounded by 0 and 22.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Defines if all map labels (info) around waypoints should be hidden till reaching given zoom level.
 * 
 */
class PrefsExpertLcoGeocachingMapWaypointsHideTillZoom(titleId: Int, summaryId: Int, key: String,
                                                       defaultValue: String,
                                                       store: y8_2,
                                                       flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        // The bounds are passed as doubles even though the input is integer.
        pref.setSpecialInput(InputType.INTEGER)
        pref.setMinimum(0.0)
        // The points simplification setting uses the same 0 to 22 bounds, while the tracks one
        // starts at 1.
        pref.setMaximum(22.0)
    }
}
