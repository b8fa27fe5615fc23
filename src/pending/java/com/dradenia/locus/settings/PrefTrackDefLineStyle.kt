package com.dradenia.locus.settings

import app.coordinate.ServiceHelpers
import com.dradenia.locus.settings.values.PrefLineStyle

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
}
