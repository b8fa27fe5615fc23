package app.selection

import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint

/**
 * Handles points that the map selection adds while the "via point as default" preference
 * (KEY_B_SELECTION_VIA_POINT_DEFAULT) is on.
 */
object NewPointHandler {

    /** The new [point] becomes a via point: via points are the hidden ones (see "isVia" in the navigator). */
    @JvmStatic
    fun onPointAdded(point: SelectionPoint) {
        point.hidden = true
    }
}
