/*
 * Chooses meters or feet, stored as "0" or "1", and on change pushes the chosen index into a
 * shared AppFormatter setting.
 */
package com.dradenia.locus.settings

import app.common.AppFormatter
import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R

class PrefUnitsAltitude(
        key: String,
        titleId: Int,
        summaryId: Int,
        defVal: String
) : PrefList(
    key,
    titleId,
    summaryId,
    defVal
) {

    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
            ResourceStrings.getString(R.string.meters),
            ResourceStrings.getString(R.string.feet))
    }

    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1")
    }

    /**
     * selectedIndex is the position of the chosen value, so choosing feet sets defaultFormat to 1.
     */
    override fun onChanged() {
        // update global settings for format
        AppFormatter.distanceFormats.defaultFormat = selectedIndex
    }
}
