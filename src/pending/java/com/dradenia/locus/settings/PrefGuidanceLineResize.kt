/*
 * Stores the resize factor of the guidance line as text and posts an event on the default EventBus
 * after each change. Its editor is limited to percent input within fixed bounds.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType
import guidance.GuidanceLineChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Pref used to set resize factor of the guidance line.
 */
class PrefGuidanceLineResize(titleId: Int, descriptionId: Int, key: String, defaultValue: String,
        tags: y8_2? = null, settingsValue: Int = 0) : PrefString(titleId, descriptionId, key, defaultValue, tags,
        settingsValue) {

    /**
     * The event carries no data, so subscribers must read the new factor themselves.
     */
    override fun onChanged() {
        EventBus.getDefault().post(GuidanceLineChangedEvent())
    }

    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.PERCENT)
        // The editor takes values from 0.1 up to 10.0.
        pref.setMinimum(0.1)
        pref.setMaximum(10.0)
    }
}
