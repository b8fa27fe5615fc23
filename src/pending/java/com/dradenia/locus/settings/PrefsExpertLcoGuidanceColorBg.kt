/*
 * Stores a guidance background color with day, night and alternate defaults. After each change it
 * posts a new GuidanceChangedEvent to the default EventBus so that event's subscribers receive it.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefColor
import org.greenrobot.eventbus.EventBus
import holder.GuidanceChangedEvent

/**
 * Background color.
 * 
 */
class PrefsExpertLcoGuidanceColorBg(titleId: Int, summaryId: Int, key: String,
                                    defaultColor: Int, defaultColorNight: Int,
                                    defaultColorAlt: Int) : PrefColor(titleId, summaryId, key, defaultColor, defaultColorNight, defaultColorAlt) {

    override fun onChanged() {
        EventBus.getDefault().post(GuidanceChangedEvent())
    }
}
