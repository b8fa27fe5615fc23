/*
 * Boolean preference that switches map rotation. Each change sets the main task queue's map
 * control to AUTO rotation when the value is true and to DISABLED when it is false.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import app.coordinate.ServiceHelpers
import app.map3.RotateMode

class ActionMapRotation(titleId: Int, descriptionId: Int, key: String,
                            defaultValue: Boolean) : PrefBoolean(titleId, descriptionId, key, defaultValue) {

    override fun onChanged() {
        // When the main queue has not been created yet, the change is not pushed to map control
        // here. Only the stored value changes.
        if (ServiceHelpers.isMainQueueCreated()) {
            if (value) {
                ServiceHelpers.getMainTaskQueue().mapControl.setRotateMode(RotateMode.AUTO)
            } else {
                ServiceHelpers.getMainTaskQueue().mapControl.setRotateMode(RotateMode.DISABLED)
            }
        }
    }
}
