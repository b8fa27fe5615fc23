package com.dradenia.locus.settings

import app.coordinate.ServiceHelpers
import app.map.view.MapContent
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

class PrefTrackDistanceMarks(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(
        strId,
        strIdSummary,
        key,
        defValue
) {

    override fun onChanged() {
        // Resets the map items, then refreshes overlays through MapContent when it exists,
        // otherwise through the main task queue.
        ServiceHelpers.getSyncHandler().resetItems(true)
        (MapContent.instance ?: ServiceHelpers.getMainTaskQueue()).refreshOverlays()
    }
}
