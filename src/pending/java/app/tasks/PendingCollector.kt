/*
 * Turns pointer events into hover Enter and Exit interactions on a MutableInteractionSource. On
 * the Main pass, kinds 4 and 5 launch a DrawerJob in the node's coroutine scope, and the job calls
 * emitStart or emitEnd. The pending field holds the open Enter so that each Exit refers to it.
 * Cancellation and detach close an open Enter without suspending. source must be assigned before
 * any event or detach reaches the node.
 */
package app.tasks

import androidx.compose.ui.Modifier
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass as DispatcherKind
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.node.PointerInputModifierNode
import kotlinx.coroutines.launch

class PendingCollector : Modifier.Node(), PointerInputModifierNode {
    lateinit var source: MutableInteractionSource
    var pending: HoverInteraction.Enter? = null

    suspend fun emitStart() {
        // A start that arrives while an Enter is already open is ignored, so Enters never stack.
        if (pending == null) {
            val start = HoverInteraction.Enter()
            source.emit(start)
            pending = start
        }
    }

    suspend fun emitEnd() {
        pending?.let {
            source.emit(HoverInteraction.Exit(it))
            pending = null
        }
    }

    override fun onPointerEvent(event: PointerEvent, dispatcher: DispatcherKind, value: IntSize) {
        if (dispatcher == DispatcherKind.Main) {
            val kind = event.kind
            // kinds 4 and 5 start and finish the pending event
            if (kind == 4) {
                // emit suspends, so it runs in a launched coroutine rather than in this
                // non-suspending callback.
                coroutineScope.launch(block = DrawerJob(this, 0))
            } else if (kind == 5) {
                coroutineScope.launch(block = DrawerJob(this, 1))
            }
        }
    }

    override fun onCancelPointerInput() {
        cancelPending()
    }

    override fun onDetach() {
        cancelPending()
    }

    fun cancelPending() {
        pending?.let {
            // tryEmit is used because these callbacks cannot suspend. Its result is ignored, and
            // pending is cleared even if the Exit was not accepted.
            source.tryEmit(HoverInteraction.Exit(it))
            pending = null
        }
    }
}
