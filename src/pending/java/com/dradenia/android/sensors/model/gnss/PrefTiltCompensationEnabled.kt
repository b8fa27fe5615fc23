/*
 * Boolean preference that defaults to false. Each time its value changes, it sets the controller's
 * statusTextFlow value back to null.
 */
package com.dradenia.android.sensors.model.gnss

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import app.gnss4.TiltCompensationController

internal class PrefTiltCompensationEnabled(
    private val controller: TiltCompensationController,
    key: String
) : PrefBoolean(key, false) {

    override fun onChanged() {
        controller.statusTextFlow.value = null
    }
}
