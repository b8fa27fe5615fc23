package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefColor
import app.map.points.MapPaints

/**
 * Defines color used for semi-transparent line connecting current heading and bearing to active waypoint.
 * 
 */
class PrefsExpertLcoMapCourseBearingLineColorBg(titleId: Int, summaryId: Int, key: String,
                                                defaultColor: Int, defaultColorNight: Int,
                                                defaultColorAlt: Int) : PrefColor(titleId, summaryId, key, defaultColor, defaultColorNight, defaultColorAlt) {

    /**
     * Reapplies highlight colors so the course-bearing line is drawn with the newly stored color.
     */
    override fun onChanged() {
        MapPaints.waypointDashEffect
        MapPaints.applyHighlightColors()
    }
}
