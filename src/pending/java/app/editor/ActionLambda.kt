/*
 * Single-argument callback whose kind is fixed by the chosen constructor. Kind 0 ignores its
 * argument and returns a DragEffectResult built from the end callback, both states and the scope.
 * Kind 1 takes an Offset, sets the dragging flag, launches ScrollToItemCoroutine kind 1 with a new
 * e0.b_2, stores that same object in the interaction state and then passes the position to the
 * start callback.
 */
package app.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLambda : (Any?) -> Any? {
    val kind: Int
    /**
     * Typed as Function<*> because it holds either a () -> Unit or an (Offset) -> Unit; invoke
     * casts it according to kind.
     */
    val callback: Function<*>
    val draggingState: MutableState<Boolean>
    val interactionState: MutableState<e0.b_2?>
    val scope: CoroutineScope

    constructor(
        onDragEnd: () -> Unit,
        draggingState: MutableState<Boolean>,
        interactionState: MutableState<e0.b_2?>,
        scope: CoroutineScope,
    ) {
        this.kind = 0
        this.callback = onDragEnd
        this.draggingState = draggingState
        this.interactionState = interactionState
        this.scope = scope
    }

    constructor(
        onDragStart: (Offset) -> Unit,
        draggingState: MutableState<Boolean>,
        scope: CoroutineScope,
        interactionState: MutableState<e0.b_2?>,
    ) {
        this.kind = 1
        this.callback = onDragStart
        this.draggingState = draggingState
        this.scope = scope
        this.interactionState = interactionState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // result of the disposable effect
                return DragEffectResult(callback as () -> Unit, draggingState, interactionState, scope)
            }
            else -> {
                // drag started: mark dragging, emit the start interaction and forward the position
                val position = p1 as Offset
                // ActionInvoker kinds 0 and 1 sharing this state run their action only while this
                // flag is true, and they reset it afterwards.
                draggingState.value = true
                val start = e0.b_2()
                scope.launch(block = ScrollToItemCoroutine(start, null, 1) as suspend CoroutineScope.() -> Unit)
                interactionState.value = start
                (callback as (Offset) -> Unit).invoke(position)
                return Unit
            }
        }
    }
}
