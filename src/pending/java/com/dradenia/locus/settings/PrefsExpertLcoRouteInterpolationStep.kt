/*
 * Keeps the step for route interpolation as a string setting with a unit list from AppFormatter, a
 * hard minimum of 1 and a recommended minimum of 100.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter

/**
 * Step for route interpolation.
 * 
 */
class PrefsExpertLcoRouteInterpolationStep(titleId: Int, summaryId: Int, key: String, defaultValue: String,
                                           store: y8_2,
                                           flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun configurePreference(pref: EditTextPreference) {
        // The unit list is AppFormatter.instance.weightFormats, and no input mode is set.
        pref.setUnit(AppFormatter.instance.weightFormats)
        pref.setMinimum(1.0)
        pref.recommendedMinimum = 100.0
    }
}
