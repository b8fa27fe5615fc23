/*
 * Runs one of three suspend animations on target, chosen by kind, and hands its result to the
 * caller's continuation. Kinds 0 and 1 drive the same animatable call and differ only in the type
 * spec is cast to. Any other kind first sets a flag on owner, then checks the fraction, seeks only
 * when a transition is present, and returns Unit.
 */
package app.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.compose.runtime.MutableState

class AnimateFractionSuspendLambda(
    private val target: Any?,
    private val fraction: Float,
    private val spec: Any?,
    private val kind: Int
) : Function1<Continuation<Any?>, Any?> {

    override fun invoke(completion: Continuation<Any?>): Any? =
        suspend { invokeSuspend() }.startCoroutineUninterceptedOrReturn(completion)

    private suspend fun invokeSuspend(): Any? {
        when (kind) {
            0 -> {
                val animatable = (target as c1.c_2).f
                val animationSpec = spec as y.z0_2
                // The call's result is returned as is, so the caller gets either the animation
                // outcome or the suspension marker.
                return suspendCoroutineUninterceptedOrReturn { cont ->
                    y.d_2.c(animatable, fraction, animationSpec, null, cont, 12)
                }
            }
            1 -> {
                val animatable = (target as c1.c_2).f
                val animationSpec = spec as y.k
                return suspendCoroutineUninterceptedOrReturn { cont ->
                    y.d_2.c(animatable, fraction, animationSpec, null, cont, 12)
                }
            }
            else -> {
                // mark the transition as seeking, then seek it to the given fraction
                val owner = target as ak.c_2
                (owner.c as MutableState<Any?>).value = true
                val transitionState = owner.b as y.w0_2
                val targetState = spec as e1.r1_2
                val seekFraction = fraction
                // The negated comparisons make NaN fail both tests, so it is reported too. 1.2
                // fails only the upper bound, while 0 and 1 pass.
                if (!(0.0f <= seekFraction) || !(seekFraction <= 1.0f)) {
                    y.o0_2.a("Expecting fraction between 0 and 1. Got $seekFraction")
                }
                val transition = transitionState.e
                // When e is null no seek happens, yet owner.c stays true from the assignment
                // above.
                if (transition != null) {
                    // Read here, before the seek starts, and passed along as the current state.
                    val currentState = (transitionState.b as MutableState<Any?>).value
                    suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                        y.n0_2.a(
                            transitionState.H,
                            y.t0_2(targetState, currentState, transitionState, transition, seekFraction, null),
                            cont
                        )
                    }
                }
                return Unit
            }
        }
    }
}
