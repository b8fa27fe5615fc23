/*
 * Offers five choices for how long guidance may stand still before it stops. The labels come from
 * string resources, and the stored values are minute counts kept as text.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings

/**
 * Preference for settings length of time when guiding is stopped in "standing still" mode.
 */
class PrefGuidanceAutoStopStandingStill(titleId: Int, descriptionId: Int, key: String, defaultValue: String,
                                       tagBase: y8_2?, settingsValue: Int)
    : PrefList(titleId, descriptionId, key, defaultValue, tagBase, settingsValue) {

    /**
     * Labels must keep the order of getEntryValues, so the first label, disabled, pairs with the
     * stored "0".
     */
    override fun getEntries(): Array<CharSequence> {
        val disabled = ResourceStrings.getString(R.string.disabled)
        return arrayOf(disabled,
                ResourceStrings.getString(R.string.format_time_minutes, 15),
                ResourceStrings.getString(R.string.format_time_minutes, 30),
                ResourceStrings.getString(R.string.format_time_minutes, 45),
                ResourceStrings.getString(R.string.format_time_minutes, 60))
    }

    /**
     * Each stored value is a count of minutes; for example, the label for 30 minutes is stored as
     * "30".
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "15", "30", "45", "60")
    }
}
