/*
 * PrefGuidanceLineContent is a list preference that picks what the guidance line displays. Its
 * localized labels and stored values are matched by position.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings

/**
 * Preference for selecting content of the guidance line.
 */
internal class PrefGuidanceLineContent(keyId: Int, summaryId: Int, key: String, defValue: String, preferences: y8_2?, resIdDesc: Int = 0)
    : PrefList(keyId, summaryId, key, defValue, preferences, resIdDesc) {

    /**
     * The order here must match getEntryValues, because the list pairs a label with the value at
     * the same index.
     */
    override fun getEntries(): Array<CharSequence> {
        val sNothing = ResourceStrings.getString(R.string.nothing_to_display)
        val sDistance = ResourceStrings.getString(R.string.distance)
        val sBearing = ResourceStrings.getString(R.string.bearing)
        val sTimeToTarget = ResourceStrings.getString(R.string.time_to_target)
        val sAltitude = ResourceStrings.getString(R.string.elevation)
        val sEta = ResourceStrings.getString(R.string.eta_time_to_target)
        return arrayOf(sNothing, sDistance, sBearing, sTimeToTarget, sAltitude, sEta)
    }

    override fun getEntryValues(): Array<CharSequence> {
        // The values are codes, not positions. For example, picking the fourth label, time to
        // target, stores "5", and elevation stores "4". No entry stores "3".
        return arrayOf("0", "1", "2", "5", "4", "6")
    }
}
