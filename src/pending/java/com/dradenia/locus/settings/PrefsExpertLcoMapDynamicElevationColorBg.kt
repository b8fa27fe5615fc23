/*
 * Stores the background color of the dynamic elevation text with day, night and alternate
 * defaults, and re-runs MapPaints.initRouteText after each change.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefColor
import app.map.points.MapPaints

/**
 * Background color for dynamic elevation text on map.
 * 
 */
class PrefsExpertLcoMapDynamicElevationColorBg(titleId: Int, summaryId: Int, key: String,
                                               defaultColor: Int, defaultColorNight: Int,
                                               defaultColorAlt: Int) : PrefColor(titleId, summaryId, key, defaultColor, defaultColorNight, defaultColorAlt) {

    override fun onChanged() {
        MapPaints.waypointDashEffect
        // The foreground color and text size settings share this call.
        MapPaints.initRouteText()
    }
}
