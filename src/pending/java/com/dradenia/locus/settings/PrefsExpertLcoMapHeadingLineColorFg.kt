/*
 * Stores the heading line foreground color with three defaults and re-runs
 * MapPaints.initTrackColors whenever it changes.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefColor
import app.map.points.MapPaints

/**
 * Defines color used for heading direction line.
 * 
 */
class PrefsExpertLcoMapHeadingLineColorFg(titleId: Int, summaryId: Int, key: String,
                                          defaultColor: Int, defaultColorNight: Int,
                                          defaultColorAlt: Int) : PrefColor(titleId, summaryId, key, defaultColor, defaultColorNight, defaultColorAlt) {

    override fun onChanged() {
        MapPaints.waypointDashEffect
        // This call is shared with the background heading color, so either one triggers it.
        MapPaints.initTrackColors()
    }
}
