package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefColor
import app.map.layer.LocationOverlay

/**
 * Color of line from user's location to selected item.
 * 
 */
class PrefsExpertLcoMapLineToGpsColorBg(titleId: Int, summaryId: Int, key: String,
                                        defaultColor: Int, defaultColorNight: Int,
                                        defaultColorAlt: Int) : PrefColor(titleId, summaryId, key, defaultColor, defaultColorNight, defaultColorAlt) {

    /**
     * Setting trailLayer to null drops the cached layer, so the new color is used when it is built
     * again.
     */
    override fun onChanged() {
        // reset cached layer
        LocationOverlay.trailLayer = null
    }
}
