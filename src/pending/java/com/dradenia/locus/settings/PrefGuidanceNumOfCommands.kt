/*
 * Offers four alert levels for guidance, with labels from string resources and stored values as
 * index strings.
 */
package com.dradenia.locus.settings

import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R

/**
 * Number of alerts during guidance: four levels from none to high, stored as "0" to "3".
 */
class PrefGuidanceNumOfCommands(
        key: String,
        titleId: Int,
        summaryId: Int,
        defVal: String
) : PrefList(key, titleId, summaryId, defVal) {

    /**
     * Label order is none, low, medium, high, matching getEntryValues, so the label at position n
     * is stored as "n".
     */
    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
                ResourceStrings.getString(R.string.num_of_orders_none),
                ResourceStrings.getString(R.string.num_of_orders_low),
                ResourceStrings.getString(R.string.num_of_orders_medium),
                ResourceStrings.getString(R.string.num_of_orders_high))
    }

    /**
     * For example, choosing medium stores "2".
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1", "2", "3")
    }
}
