package app.ui.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * A value that composables read from [state] and change through [setter] (for example a
 * preference shown as a switch: the state follows the stored value, the setter stores a new one).
 * Reading [value] reads [state], so a composable reading it recomposes when the value changes;
 * writing [value] hands the new value to [setter] instead of changing [state] itself.
 */
class ObservableState<T>(
    @JvmField val state: State<T>,
    private val setter: (T) -> Unit,
) : MutableState<T> {

    override var value: T
        get() = state.value
        set(newValue) {
            setter(newValue)
        }

    override fun component1(): T = value

    override fun component2(): (T) -> Unit = { value = it }
}
