/*
 * Drives a scroll value toward the target in position, repeating until no new change arrives. Each
 * pass measures the gap between the target and the value in state. Large gaps on non-immediate
 * requests get one threshold step, then an animation over the rest. Small gaps or immediate
 * requests are applied at once. The Ref holders are shared with the frame callback, the retarget
 * check and JobHandle.awaitChange, so all of them see and update the same target, request, state
 * and loop flag.
 */
package app.async2

import app.dashboard.ui.RetargetCheck
import app.mapmanager.FrameStepCallback
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.sign

class ScrollSnapAnimation(
    private val position: Ref.FloatRef,
    private val delta: Ref.ObjectRef<SnapRequest>,
    private val state: Ref.ObjectRef<y.l_2>,
    private val threshold: Float,
    private val owner: JobHandle,
    private val stepSize: Float,
    private val settings: DelayController
) {
    suspend fun run(scope: StepScope) {
        val moving = Ref.BooleanRef().apply { element = true }
        while (moving.element) {
            // Cleared at the start of each pass, so the loop ends unless the retarget check or
            // awaitChange sets it back to true.
            moving.element = false
            val d = position.element - state.element.b.getValue()
            // A gap exactly equal to threshold still takes the stepped path; only a strictly
            // smaller gap, or an immediate request, goes to the direct branch.
            if (!delta.element.immediate && !(abs(d) < threshold)) {
                // Take one threshold-sized step, then animate the rest of the distance.
                val amount = threshold * sign(d)
                owner.applyDelta(scope, amount)
                state.element = y.e_2.m(state.element, state.element.b.getValue() + amount, 0.0f, 30)
                // The animation length scales with the distance left after the step; for example,
                // 15 remaining with stepSize 0.5 gives 30.
                val frames = (abs(position.element - state.element.b.getValue()) / stepSize)
                var capped = t40.e0_2.Y(frames)
                // The cap keeps long distances from producing more than 100 frames.
                if (capped > 100) capped = 100
                val target = Ref.FloatRef().apply { element = state.element.b.getValue() }
                y.e_2.i(
                    state.element,
                    position.element,
                    y.e_2.x(capped, 2, y.x_2.b),
                    true,
                    FrameStepCallback(
                        target,
                        owner,
                        scope,
                        RetargetCheck(owner, delta, position, settings, moving, 1),
                        3
                    )
                )
                // moving is shared with the RetargetCheck callback, so the follow-up wait runs
                // only if the animation ended with the flag still false.
                if (!moving.element) {
                    moving.element = JobHandle.awaitChange(
                        owner,
                        delta,
                        position,
                        settings,
                        state,
                        50L - capped
                    )
                }
            } else {
                // The whole gap is applied in one call, with no animation.
                owner.applyDelta(scope, d)
                moving.element = JobHandle.awaitChange(
                    owner,
                    delta,
                    position,
                    settings,
                    state,
                    50L
                )
            }
        }
    }
}
