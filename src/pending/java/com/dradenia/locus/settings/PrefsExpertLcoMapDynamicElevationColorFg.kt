/*
 * Stores the foreground color of the dynamic elevation text with three defaults and re-runs
 * MapPaints.initRouteText whenever it changes.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefColor
import app.map.points.MapPaints

/**
 * Foreground color for dynamic elevation text on map.
 * 
 */
class PrefsExpertLcoMapDynamicElevationColorFg(titleId: Int, summaryId: Int, key: String,
                                               defaultColor: Int, defaultColorNight: Int,
                                               defaultColorAlt: Int) : PrefColor(titleId, summaryId, key, defaultColor, defaultColorNight, defaultColorAlt) {

    override fun onChanged() {
        MapPaints.waypointDashEffect
        // This is the same call the background color and text size settings make.
        MapPaints.initRouteText()
    }
}
