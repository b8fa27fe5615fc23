/*
 * A boolean preference stored under the selection compute-area key. Each time it changes, it makes
 * the selection owner recompute length and area with the flag set, and then it refreshes the map
 * overlays.
 */
package com.dradenia.locus.maps.selection

import app.selection.TrackRenderState
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.gis.t4gis.R

/**
 * Helper preference for computing of area.
 *
 */
class ComputeAreaPref(private val selectionParams: TrackRenderState, defaultValue: Boolean) :
    PrefBoolean(R.string.measure_area, R.string._empty, "KEY_B_SELECTION_COMPUTE_AREA", defaultValue) {

    override fun onChanged() {
        selectionParams.owner.updateLengthAndArea(true)
        selectionParams.owner.mapContext.refreshOverlays()
    }
}
