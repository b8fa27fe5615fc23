package app.ntrip.ui

import android.os.Bundle
import app.action.ActionId
import app.actions5.ActionRegistry
import app.common.AppContext
import app.helper.FragmentHelper
import app.ntrip3.NtripServiceManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Values of the running connection (as the client publishes them), one "key: value" per line;
 * empty while nothing is connected.
 */
private val connectionStatistics: StateFlow<String> = NtripServiceManager.connectionData
    .map { data -> (data as Map<*, *>).entries.joinToString("\n") { "${it.key}: ${it.value}" } }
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
