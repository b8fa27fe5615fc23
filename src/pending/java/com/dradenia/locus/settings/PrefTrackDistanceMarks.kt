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
        // Enables the sync handler, then refreshes overlays through MapContent when it exists,
        // otherwise through the main task queue.
        ServiceHelpers.getSyncHandler().setEnabled(true)
        (MapContent.instance ?: ServiceHelpers.getMainTaskQueue()).refreshOverlays()
    }
}
