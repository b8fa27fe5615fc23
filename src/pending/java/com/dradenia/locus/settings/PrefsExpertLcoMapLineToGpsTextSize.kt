/*
 * Keeps the text size of the line to the GPS location as a string edited in pixels, without
 * bounds. Each change nulls the shared LocationOverlay.trailLayer, as the other line-to-GPS
 * settings do.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType
import app.map.layer.LocationOverlay

/**
 * Text size for line to GPS location.
 * 
 */
class PrefsExpertLcoMapLineToGpsTextSize(titleId: Int, summaryId: Int, key: String, defaultValue: String,
                                         store: y8_2,
                                         flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun onChanged() {
        // reset cached layer
        LocationOverlay.trailLayer = null
    }

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.PIXELS)
    }
}
