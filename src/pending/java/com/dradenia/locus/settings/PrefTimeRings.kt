/*
 * Boolean preference for time rings; each change asks the main task queue to refresh the map
 * overlays.
 */
package com.dradenia.locus.settings

import app.coordinate.ServiceHelpers
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

class PrefTimeRings(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(strId, strIdSummary, key, defValue) {

    override fun onChanged() {
        ServiceHelpers.getMainTaskQueue().refreshOverlays()
    }
}
