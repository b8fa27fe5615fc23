package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import app.coordinate.ServiceHelpers

/**
 * Restrict map region by available coverage area.
 * 
 */
class PrefsExpertLcoMapClipByCoverage(titleId: Int, summaryId: Int, key: String, defaultValue: Boolean) :
    PrefBoolean(titleId, summaryId, key, defaultValue) {

    /**
     * Refreshes the main map queue so the new clipping shows without moving the map.
     */
    override fun onChanged() {
        // refresh main map view
        ServiceHelpers.getMainTaskQueue().refresh()
    }
}
