package locus.ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.ui.content.EditableState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [flow] as an [EditableState]: the state reads the flow's current value (and recomposes when it
 * changes), and a value written to the state is set to the flow.
 */
@Composable
fun rememberEditableState(flow: MutableStateFlow<*>): EditableState {
    @Suppress("UNCHECKED_CAST")
    val target = flow as MutableStateFlow<Any?>
    val current = target.collectAsState()
    return remember(target, current) { EditableState(FlowBackedState(target, current)) }
}

/** Reads through [current], writes into [flow]. */
private class FlowBackedState(
    private val flow: MutableStateFlow<Any?>,
    private val current: State<Any?>,
) : MutableState<Any?> {

    override var value: Any?
        get() = current.value
        set(value) {
            flow.value = value
        }

    override fun component1(): Any? = value

    override fun component2(): (Any?) -> Unit = { value = it }
}
