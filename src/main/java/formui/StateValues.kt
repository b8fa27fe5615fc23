package formui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow

/** Value of a flow as a compose [state], written back to the flow by [setValue]. */
class StateValue<T>(private val flow: MutableStateFlow<T>, val state: State<T>) {

    /** Sets a new value of the flow. */
    fun setValue(value: T) {
        flow.value = value
    }
}

/** The flow's value for a composable, kept across recompositions. */
@Composable
fun <T> MutableStateFlow<T>.rememberStateValue(): StateValue<T> {
    val state = collectAsState()
    return remember(this, state) { StateValue(this, state) }
}
