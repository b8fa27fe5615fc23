package app.ui.content

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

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

    // --- gisc: the padding form with a defaults mask that layers2 ComposeSlotLambda calls ---
    companion object {
        /**
         * Pads [modifier] by start/top/end/bottom (in dp). Bits 1, 2, 4 and 8 of [defaults] mark
         * start, top, end and bottom as not given: those sides get 0 dp.
         */
        @JvmStatic
        fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
            modifier.padding(
                start = (if (defaults and 1 != 0) 0f else start).dp,
                top = (if (defaults and 2 != 0) 0f else top).dp,
                end = (if (defaults and 4 != 0) 0f else end).dp,
                bottom = (if (defaults and 8 != 0) 0f else bottom).dp,
            )
    }
}
