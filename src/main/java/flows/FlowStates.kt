package flows

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import states.MutableFlowState

/**
 * Current value of [flow] as Compose state, together with a way to set a new value to it.
 */
@Composable
fun <T> rememberFlowState(flow: MutableStateFlow<T>): MutableFlowState<T> {
    val state = flow.collectAsState()
    return remember(flow, state) { MutableFlowState(state, flow) }
}

/**
 * Current value of [flow] as Compose state.
 */
@Composable
fun <T> collectValueAsState(flow: StateFlow<T>): State<T> {
    return flow.collectAsState()
}
