package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/**
 * Defines if all map labels (info) around tracks and routes should be hidden till reaching given zoom level.
 * 
 */
class PrefsExpertLcoMapItemsLabelsDrawSinceZoom(titleId: Int, summaryId: Int, key: String,
                                                defaultValue: String,
                                                store: y8_2,
                                                flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    /**
     * Whole zoom level with minimum 0. Unlike the waypoint zoom setting, no maximum of 22 is set
     * here.
     */
    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.INTEGER)
        pref.setMinimum(0.0)
    }
}
