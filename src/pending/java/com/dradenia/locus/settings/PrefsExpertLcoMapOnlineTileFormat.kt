/*
 * Lists four tile formats for online maps. Their stored values do not follow display order: PNG
 * stores "2" and JPEG stores "1".
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList

/**
 * Takes the key first and no store or flags, unlike the other list settings.
 */
class PrefsExpertLcoMapOnlineTileFormat(key: String, titleId: Int, summaryId: Int, defaultValue: String) :
    PrefList(key, titleId, summaryId, defaultValue) {

    override fun getEntries(): Array<CharSequence> {
        return arrayOf("Original", "PNG", "JPEG", "WEB-P")
    }

    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf(0.toString(), 2.toString(),
                1.toString(), 3.toString())
    }
}
