/*
 * Keeps the text size of the distance rings as a string edited in pixels, with no bounds, and
 * re-runs MapPaints.initDashedPaints after each change.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType
import app.map.points.MapPaints

/**
 * Text size for distance rings around center (user's cursor).
 * 
 */
class PrefsExpertLcoMapDistanceRingsTextSize(titleId: Int, summaryId: Int, key: String,
                                             defaultValue: String,
                                             store: y8_2,
                                             flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.PIXELS)
    }

    override fun onChanged() {
        MapPaints.waypointDashEffect
        // Reuses the call made by the ring color settings, so a size change and a color change
        // take the same path.
        MapPaints.initDashedPaints()
    }
}
