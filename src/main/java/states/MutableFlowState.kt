package states

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A [MutableStateFlow] seen from a composable: [state] is its current value as Compose state, and
 * [update] sets a new value to the flow.
 */
class MutableFlowState<T>(
    @JvmField val state: State<T>,
    private val flow: MutableStateFlow<T>,
) {

    /**
     * Set [value] to the flow; [state] follows with the next recomposition.
     */
    fun update(value: T) {
        flow.value = value
    }
}
