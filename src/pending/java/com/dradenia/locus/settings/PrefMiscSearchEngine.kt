/*
 * Builds the default search engine choice from the sources that AddressLookup reports as enabled,
 * so the list follows what is currently enabled.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import geo.geocode.AddressLookup

/**
 * Preference for choosing which search engine should be used by default.
 */
class PrefMiscSearchEngine(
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
        return AddressLookup.getEnabledSources()
                .map { it.name }
                .toTypedArray()
    }

    /**
     * Each call queries getEnabledSources again, so labels and values line up only if both calls
     * return the same sources in the same order.
     */
    override fun getEntryValues(): Array<CharSequence> {
        return AddressLookup.getEnabledSources()
                .map { it.id.toString() }
                .toTypedArray()
    }
}
