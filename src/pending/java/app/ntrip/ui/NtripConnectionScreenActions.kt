package app.ntrip.ui

import android.os.Bundle
import app.action.ActionId
import app.actions5.ActionRegistry
import app.common.AppContext
import app.helper.FragmentHelper
import app.ntrip3.NtripServiceManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import app.ntrip2.ValidationFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.stateIn

/**
 * Received message types of the running connection, one "Message type T: Nx" per line in type order
 * (ValidationFlow's summary branch); empty while nothing is connected. The client re-publishes one
 * map that it fills in place, so the text is rebuilt on each packet's time (sensorFlow) as well.
 */
private val connectionStatistics: StateFlow<String> = NtripServiceManager.connectionData
    .combine(NtripServiceManager.sensorFlow) { data, _ -> data }
    .transform<Any?, String> { ValidationFlow(this as FlowCollector<Any?>, 7).emit(it) }
    .stateIn(NtripServiceManager.scope, SharingStarted.Eagerly, "")

/** Statistics of the current connection to the caster. */
val NtripConnectionViewModel.statistics: StateFlow<String>
    get() = connectionStatistics

/** Log of the connection, newest line first. */
@Suppress("UNCHECKED_CAST")
val NtripConnectionViewModel.statisticsDetail: StateFlow<String>
    get() = NtripServiceManager.logBuffer as StateFlow<String>

/**
 * Opens the editor of the current caster over the current activity.
 */
fun NtripConnectionViewModel.editCaster() {
    val activity = AppContext.currentActivity!!
    val editor = NtripEditParamsFragment()
    editor.arguments = Bundle().apply {
        putString("name", casterParams.value.name)
    }
    FragmentHelper.showFragment(editor, activity)
}

/** Opens the settings of the NTRIP client (of its sensor) over the current activity. */
fun NtripConnectionViewModel.openSensorSettings() {
    ActionRegistry.execute(10706L, AppContext.currentActivity!!, null, ActionId.NTR_CLIENT, null)
}
