/*
 * Toggles a compatibility mode for the orientation sensors. On each change it makes sure the
 * shared OrientationManager exists and then registers its sensors again.
 */
package com.dradenia.locus.settings

import app.compass2.OrientationManager
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Switch for the compatibility mode of the orientation sensors.
 */
class PrefSensorsOrientCompatMode(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(
        strId,
        strIdSummary,
        key,
        defValue
) {

    override fun onChanged() {
        // lazily create the shared orientation manager
        if (OrientationManager.instance == null) {
            // The null check is repeated inside the lock, so two threads racing here create only
            // one manager.
            synchronized(OrientationManager.lock) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = OrientationManager()
                }
            }
        }
        // The value cannot be null here, because the block above sets it when it is missing.
        OrientationManager.instance!!.registerSensors()
    }
}
