/*
 * Looks up the target's offset in anchors and, if that offset is a number, suspends in y.e_2.d.
 * The call receives the state's current value as the start, the target offset, the velocity, an
 * animation spec taken from the state and a frame callback. The callback shares a float ref that
 * holds the start value.
 */
package app.compose

import app.ui.n9_2
import app.ui.o9_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

class FloatAnimationCoroutine(
    val state: c0.z_2,
    val velocity: Float
) : suspend (p_2, z0_2, Any?) -> Unit {

    override suspend fun invoke(scope: p_2, anchors: z0_2, target: Any?) {
        val targetOffset = anchors.d(target)
        // A NaN offset makes the call return at once without suspending.
        if (!targetOffset.isNaN()) {
            val previous = Ref.FloatRef()
            // A NaN current value is treated as 0, so the animation starts from 0.
            val initialValue = if (state.e.g().isNaN()) 0.0f else state.e.g()
            previous.element = initialValue
            val animationSpec = ((state.k as a0.o0_2).b as o9_2).d
            val onFrame = n9_2(scope, previous, 1)
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                y.e_2.d(initialValue, targetOffset, velocity, animationSpec, onFrame, continuation)
            }
        }
    }
}
