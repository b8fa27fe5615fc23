/*
 * Handles a fling on a chart slider. The animator drives it and calls dispatch case 0 for each
 * step, which moves the target index. Afterwards, a leftover offset below 0.001 is snapped to the
 * current index.
 */
package app.map.control

import app.animation.AnimationHost
import app.async2.DragHandler
import app.async2.StateSnapshot
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class SliderDragHandler(
    val animator: AnimationHost,
    val sliderState: ChartRenderState
) : DragHandler {

    override suspend fun fling(scope: StateSnapshot, velocity: Float): Float {
        val remaining = (animator.animate(scope, velocity, ActionDispatcher(0, this, scope)) as Number).toFloat()
        val state = sliderState
        // A tiny leftover offset is settled by snapping to the current index.
        if (state.offsetFraction() != 0.0f && Math.abs(state.offsetFraction()) < 0.001) {
            val index = state.currentIndex()
            // When the scroll guard is active, a ScrollStateTask is first launched on the layout's
            // scope.
            if (state.scrollGuard.isActive()) {
                ((state.layoutState as MutableState<Any?>).value as LayoutInfo).coroutineScope.launch(block = ScrollStateTask(state, null, 2))
            }
            state.snapToIndex(index, 0.0f, false)
        }
        return remaining
    }
}
