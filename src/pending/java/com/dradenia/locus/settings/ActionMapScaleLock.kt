/*
 * Boolean preference whose every change passes its new value straight to the main task queue's map
 * control as the scale lock state.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import app.coordinate.ServiceHelpers

class ActionMapScaleLock(titleId: Int, descriptionId: Int, key: String,
                             defaultValue: Boolean) : PrefBoolean(titleId, descriptionId, key, defaultValue) {

    override fun onChanged() {
        // This runs with no check that the main queue exists, unlike ActionMapRotation.
        ServiceHelpers.getMainTaskQueue().mapControl.setScaleLocked(value)
    }
}
