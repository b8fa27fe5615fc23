/*
 * Keeps the base width of lines drawn to geocache waypoints as a string setting, edited in pixels
 * with a lower bound only.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Default width for lines between original waypoints and waypoints themselves.
 * 
 */
class PrefsExpertLcoGeocachingMapWaypointsLinesBaseWidth(titleId: Int, summaryId: Int, key: String,
                                                         defaultValue: String,
                                                         store: y8_2,
                                                         flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.PIXELS)
        // The floor is 0.5 rather than a whole number, and no maximum is set, unlike the zoom
        // settings.
        pref.setMinimum(0.5)
    }
}
