/*
 * Offers a list preference with three ways to mark items on a map track: no symbol, a dot or an
 * icon. Labels come from string resources and stored values from SettingsKeys, and the two are
 * matched by position.
 */
package com.dradenia.locus.settings

import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R

/**
 * Preference for the icons shown on track items.
 */
class PrefMapTrackItemIcons(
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
                ResourceStrings.getString(R.string.no_symbol),
                ResourceStrings.getString(R.string.dot),
                ResourceStrings.getString(R.string.icon)
        )
    }

    /**
     * The stored value is each SettingsKeys constant as text, in the same order as the labels, so
     * the dot label stores trackIconsDot.
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf(
                SettingsKeys.trackIconsNone.toString(),
                SettingsKeys.trackIconsDot.toString(),
                SettingsKeys.trackIconsIcon.toString()
        )
    }
}
