package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefColor
import app.map.points.MapPaints

/**
 * Foreground color for distance rings around user's location cursor when GPS is off.
 * 
 */
class PrefsExpertLcoMapDistanceRingsColorNoGpsFg(titleId: Int, summaryId: Int, key: String,
                                                 defaultColor: Int, defaultColorNight: Int,
                                                 defaultColorAlt: Int) : PrefColor(titleId, summaryId, key, defaultColor, defaultColorNight, defaultColorAlt) {

    /**
     * Rebuilds the dashed paints so the rings shown without GPS use the new foreground color.
     */
    override fun onChanged() {
        MapPaints.waypointDashEffect
        MapPaints.initDashedPaints()
    }
}
