/*
 * Stores the guidance path symbol as a string and adds no editor setup. Like the guidance
 * background color, it posts a new GuidanceChangedEvent on the default EventBus after each change.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import org.greenrobot.eventbus.EventBus
import holder.GuidanceChangedEvent

/**
 * small symbol used for path direction
 * 
 */
class PrefsExpertLcoGuidancePathSymbol(titleId: Int, summaryId: Int, key: String,
                                       defaultValue: String,
                                       store: y8_2,
                                       flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    override fun onChanged() {
        EventBus.getDefault().post(GuidanceChangedEvent())
    }
}
