/*
 * Boolean preference whose every change asks the main task queue to update the orientation sensor,
 * as the magnifier preference does.
 */
package com.dradenia.locus.settings

import app.coordinate.ServiceHelpers
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

class PrefShowView(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(strId, strIdSummary, key, defValue) {

    override fun onChanged() {
        ServiceHelpers.getMainTaskQueue().updateOrientationSensor()
    }
}
