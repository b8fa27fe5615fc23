@file:JvmName("NtripServiceFlows")

package app.ntrip3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Whether the service in [state] is active (connecting, connected or paused), kept in the manager's
 * scope so that it always holds the current value.
 */
fun activeFlow(state: StateFlow<NtripState>): StateFlow<Boolean> =
    state.map { it.active }.stateIn(NtripServiceManager.scope, SharingStarted.Eagerly, state.value.active)

/**
 * Name of the mount point of the current client, read on each change of [state]; null while no
 * client runs.
 */
fun mountPointFlow(state: StateFlow<NtripState>): Flow<String?> =
    state.map { NtripServiceManager.client?.params?.mountPoint?.name }
