package app.ntrip.ui

import app.listitem.ListItemParams
import app.ntrip3.NtripServiceManager
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.sensors.SensorInfo

/**
 * Starts the connection to [caster] with the sensor of [selectedSensor] (its tag; null when nothing
 * is selected), as [NtripConnectionViewModel.toggleConnection] does when no connection is active.
 */
fun NtripConnectionViewModel.connect(caster: NtripCasterParams, selectedSensor: ListItemParams?) {
    NtripServiceManager.startService(caster, selectedSensor?.tag as? SensorInfo) {}
}

/** Stops the connection to the caster. */
fun NtripConnectionViewModel.disconnect() {
    NtripServiceManager.stopService()
}
