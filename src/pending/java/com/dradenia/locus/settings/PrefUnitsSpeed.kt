/*
 * PrefUnitsSpeed is a list preference for speed units: km/h, miles per hour, nautical miles per
 * hour and knots. A change updates a shared formatter and then resyncs the default mode.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import app.common.AppFormatter
import app.common.ResourceStrings
import app.fragment.FragmentUtils

/**
 * Preference for selection of speed units.
 */
class PrefUnitsSpeed(key: String, titleId: Int, descId: Int, defValue: String)
    : PrefList(key, titleId, descId, defValue) {

    override fun getEntries(): Array<CharSequence> {
        val miles = FragmentUtils.concatStrings(ResourceStrings.getString(R.string.miles), "/h")
        val nauticalMile = FragmentUtils.concatStrings(ResourceStrings.getString(R.string.nautical_mile), "/h")
        val knots = ResourceStrings.getString(R.string.knots)
        // "km/h" is a fixed string, while the other three labels come from localized resources.
        // The position of each label gives its value, from "0" to "3".
        return arrayOf("km/h", miles, nauticalMile, knots)
    }

    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1", "2", "3")
    }

    override fun onChanged() {
        AppFormatter.durationFormats.defaultFormat = getInt()
        // This runs only after the new format index has been stored.
        Prefs.syncDefaultMode()
    }

}
