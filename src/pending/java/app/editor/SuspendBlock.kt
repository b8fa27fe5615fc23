/*
 * Suspending pointer block run on a t2.w_2 receiver. When enabled, it wraps the start callback in
 * an ActionLambda and the end callback in ActionInvokers of kinds 0 and 1, all sharing the same
 * states and scope. It then passes those with onDrag to c0.o_2.m, through a c0.c1_2, or to
 * c0.f1_2.d.
 */
package app.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class SuspendBlock(
    val enabled: Boolean,
    val lazyScrollState: LazyScrollState,
    val onDrag: (Any?, Any?) -> Unit,
    val onDragStart: (Offset) -> Unit,
    val draggingState: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val interactionState: MutableState<e0.b_2?>,
    val onDragEnd: () -> Unit,
) : suspend (t2.w_2) -> Unit {

    override suspend fun invoke(scope: t2.w_2) {
        // When disabled, nothing is set up and the block returns at once.
        if (enabled) {
            val onStart = ActionLambda(onDragStart, draggingState, coroutineScope, interactionState)
            val onEnd = ActionInvoker(onDragEnd, interactionState, coroutineScope, draggingState, 0)
            val onCancel = ActionInvoker(onDragEnd, interactionState, coroutineScope, draggingState, 1)
            // the scroll state selects which drag detection is used
            when (lazyScrollState.gestureType) {
                0 -> c0.o_2.m(scope, c0.c1_2(onStart, onEnd, onCancel, onDrag, null))
                else -> c0.f1_2.d(scope, onStart, onEnd, onCancel, onDrag)
            }
        }
    }
}
