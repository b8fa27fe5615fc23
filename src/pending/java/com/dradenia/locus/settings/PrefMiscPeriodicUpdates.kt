package com.dradenia.locus.settings

import app.updates.PeriodicUpdateScheduler
import app.worker3.WorkerRegistry
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Set some regular on/off action for periodic updates on workers registration.
 *
 * @param titleId           id of the title text
 */
class PrefMiscPeriodicUpdates(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(
    titleId,
    summaryId,
    key,
    defValue
) {
    /**
     * Registers the update scheduler worker while the switch is on and unregisters it when the
     * switch is turned off.
     */
    override fun onChanged() {
        if (getValue()) {
            WorkerRegistry.registerWorker(PeriodicUpdateScheduler.INSTANCE)
        } else {
            WorkerRegistry.unregisterWorker(PeriodicUpdateScheduler.INSTANCE)
        }
    }
}
