package com.dradenia.locus.settings

import app.coordinate.ServiceHelpers
import com.dradenia.locus.settings.values.PrefLineStyle
import locus.api.objects.styles.GeoDataStyle
import locus.api.objects.styles.LineStyle

/**
 * Class for single track global default style.
 */
class PrefTrackDefLineStyle(
        titleId: Int,
        summaryId: Int,
        key: String,
        value: Any?,
        valueList: HashMap<*, *>?
) : PrefLineStyle(titleId, summaryId, key, value, valueList) {

    /**
     * Redraws map overlays after each change of the default line style.
     */
    override fun onChanged() {
        ServiceHelpers.getMainTaskQueue().refreshOverlays()
    }

    /**
     * Puts a copy of the default line style into [style], so a new track starts with the style
     * set in the settings and later edits of the track leave the setting alone.
     */
    fun copyLineStyle(style: GeoDataStyle) {
        style.e = (value as LineStyle).copy as LineStyle
    }
}
