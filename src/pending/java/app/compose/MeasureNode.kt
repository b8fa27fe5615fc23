/*
 * A layout modifier node that measures its child and passes the child's size and the constraints
 * to content. content returns anchors and a target, which the node pushes into state before it
 * lays the child out at the child's own size. Passes that are not lookahead always recompute the
 * anchors. Lookahead passes recompute them only until measuredOnce is set, and H0 clears it again.
 */
package app.compose

import androidx.compose.foundation.gestures.Orientation as p2_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.Modifier.Node

class MeasureNode : Node(), y2.w_2 {
    lateinit var state: c0.z_2
    lateinit var content: Function2<Any?, Any?, Any?>
    lateinit var orientation: p2_2
    var measuredOnce: Boolean = false

    /**
     * Clearing the flag lets the next lookahead pass recompute the anchors.
     */
    override fun H0() {
        measuredOnce = false
    }

    override fun c(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        val placeable = measurable.y(constraints)
        // Anchors are recomputed on the first pass after H0, or whenever scope.isLookingAhead is false.
        if (!scope.isLookingAhead || !measuredOnce) {
            val width = placeable.a
            // Width in the high 32 bits, height in the low 32 bits
            val size = (placeable.b.toLong() and 0xffffffffL) or (width.toLong() shl 32)
            // For example, a child 100 wide and 40 high packs to (100 shl 32) or 40. Unpacking
            // gives IntSize(100, 40).
            val result = content.invoke(androidx.compose.ui.unit.IntSize((size shr 32).toInt(), size.toInt()), androidx.compose.ui.unit.Constraints(constraints)) as Pair<*, *>
            val draggableState = state
            val anchors = result.first as z0_2
            val target = result.second
            // Anchors are written only when they differ from the current ones, so an unchanged
            // result leaves state untouched.
            if (draggableState.f() != anchors) {
                (draggableState.h as MutableState<Any?>).value = anchors
                val mutex = (draggableState.l as t0_2).b
                // When mutex.e() returns true, the offset is moved to the target's anchor at once
                // and the mutex is released in finally even if that throws. Otherwise the target
                // is handed to draggableState.l instead.
                val locked = mutex.e()
                if (locked) {
                    try {
                        val draggable = draggableState.o as p_2
                        val offset = draggableState.f().d(target)
                        // A NaN offset skips the move, but k(target) still runs.
                        if (!offset.isNaN()) {
                            p_2.a(draggable, offset)
                            draggableState.l(null)
                        }
                        draggableState.k(target)
                    } finally {
                        mutex.f(null)
                    }
                }
                if (!locked) {
                    draggableState.l(target)
                }
            }
        }
        // After any lookahead pass the flag stays true until H0 clears it.
        measuredOnce = scope.isLookingAhead || measuredOnce
        val width = placeable.a
        val height = placeable.b
        val placement = a1.i0_2(scope, this, placeable, 25)
        return scope.layout(width, height, emptyMap(), placement)
    }
}
