/*
 * Packs no-argument callbacks into one class selected by kind. Kinds 0 and 1 read the shared
 * interaction state, launch a ScrollToItemCoroutine on the scope when that state holds a value,
 * call the action only if the dragging flag is set, and then clear the flag. The two differ only
 * in the coroutine kind, 2 or 3. Kind 2 forwards its stored action, properties and layout
 * direction to the target's g.
 */
package app.editor

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.LayoutDirection

class ActionInvoker : () -> Unit {

    /**
     * The first constructor always stores 2 and the second stores the caller's value. invoke casts
     * the three Any? fields according to kind, so kind and constructor must agree.
     */
    val kind: Int

    val action: () -> Unit

    val stateOrTarget: Any?

    val scopeOrMode: Any?

    val flagOrProperties: Any?

    constructor(
        target: z3.t_2,
        action: () -> Unit,
        properties: z3.r_2,
        layoutMode: LayoutDirection,
    ) {
        this.kind = 2
        this.stateOrTarget = target
        this.action = action
        this.flagOrProperties = properties
        this.scopeOrMode = layoutMode
    }

    constructor(
        action: () -> Unit,
        interactionState: MutableState<e0.b_2?>,
        scope: CoroutineScope,
        draggingState: MutableState<Boolean>,
        kind: Int,
    ) {
        this.kind = kind
        this.action = action
        this.stateOrTarget = interactionState
        this.scopeOrMode = scope
        this.flagOrProperties = draggingState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val draggingState = flagOrProperties as MutableState<Boolean>
                val value = (stateOrTarget as MutableState<e0.b_2?>).value
                if (value != null) {
                    (scopeOrMode as CoroutineScope).launch(block = ScrollToItemCoroutine(value, null, 2) as suspend CoroutineScope.() -> Unit)
                }
                if (draggingState.value) {
                    action.invoke()
                }
                // The flag is cleared after the check whether or not it was set, so a repeated
                // call does not run the action again until something sets the flag back to true.
                draggingState.value = false
            }
            1 -> {
                val draggingState = flagOrProperties as MutableState<Boolean>
                val value = (stateOrTarget as MutableState<e0.b_2?>).value
                if (value != null) {
                    (scopeOrMode as CoroutineScope).launch(block = ScrollToItemCoroutine(value, null, 3) as suspend CoroutineScope.() -> Unit)
                }
                if (draggingState.value) {
                    action.invoke()
                }
                draggingState.value = false
            }
            else -> {
                (stateOrTarget as z3.t_2).g(action, flagOrProperties as z3.r_2, scopeOrMode as LayoutDirection)
            }
        }
    }
}
