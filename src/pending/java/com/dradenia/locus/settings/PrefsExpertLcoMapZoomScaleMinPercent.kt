/*
 * Keeps the minimum zoom scale as a percent setting between 0.1 and 1.0, with a recommended
 * minimum of 0.25. After a change it refreshes the main map control's scale lock.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.coordinate.ServiceHelpers
import app.editpreference.InputType

class PrefsExpertLcoMapZoomScaleMinPercent(titleId: Int, summaryId: Int, key: String,
                                           defaultValue: String,
                                           store: y8_2,
                                           flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun onChanged() {
        // toggle zoom scale state twice to refresh it
        val enabled = ServiceHelpers.getMainTaskQueue().mapControl.scaleLocked
        ServiceHelpers.getMainTaskQueue().mapControl.setScaleLocked(!enabled)
        ServiceHelpers.getMainTaskQueue().mapControl.setScaleLocked(enabled)
    }

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.PERCENT)
        pref.setMinimum(0.1)
        pref.setMaximum(1.0)
        pref.recommendedMinimum = 0.25
    }
}
