/*
 * Boolean preference that shows or hides the magnifier and, after each change, asks the main task
 * queue to update the orientation sensor.
 */
package com.dradenia.locus.settings

import app.coordinate.ServiceHelpers
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Show or hide magnifier.
 */
class PrefMagnifier(
        titleId: Int,
        summaryId: Int,
        key: String,
        valueDef: Boolean
) : PrefBoolean(
        titleId,
        summaryId,
        key,
        valueDef
) {

    override fun onChanged() {
        ServiceHelpers.getMainTaskQueue().updateOrientationSensor()
    }
}
