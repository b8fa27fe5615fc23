/*
 * Stores the background color of the time rings with day, night and alternate defaults, and
 * re-runs MapPaints.initSelectionColors after each change.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefColor
import app.map.points.MapPaints

/**
 * Background color for time rings around user's location cursor.
 * 
 */
class PrefsExpertLcoMapTimeRingsColorBg(titleId: Int, summaryId: Int, key: String,
                                        defaultColor: Int, defaultColorNight: Int,
                                        defaultColorAlt: Int) : PrefColor(titleId, summaryId, key, defaultColor, defaultColorNight, defaultColorAlt) {

    override fun onChanged() {
        MapPaints.waypointDashEffect
        // The foreground color, text size and units settings of the time rings call the same
        // method.
        MapPaints.initSelectionColors()
    }
}
