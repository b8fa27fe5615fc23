package app.ui

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.compose.runtime.MutableState

class SwipeDismissState(initialValue: c1.ba_2, val onDismiss: Function1<*, *>) {
    val anchoredState: c0.z_2 = c0.z_2(initialValue)

    // animates the anchored state to StartToEnd
    suspend fun settle() {
        val state = anchoredState
        // snapAnimationSpec is used when state.g() is true, otherwise c0.b_2.a.
        val spec = if (state.g()) {
            state.snapAnimationSpec
        } else {
            c0.b_2.a
        }
        suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
            state.b(c1.ba_2.StartToEnd, a0.c2_2.Default, c0.f_2(state, spec, null), cont)
        }
    }

    fun getTargetValue(): c1.ba_2 {
        val state = anchoredState
        // An offset of zero or NaN counts as Settled. A positive offset maps to StartToEnd, a
        // negative one to EndToStart, for example -15f gives EndToStart.
        if (state.e.g() == 0.0f || state.e.g().isNaN()) {
            return c1.ba_2.Settled
        }
        if (state.e.g() > 0.0f) {
            return c1.ba_2.StartToEnd
        }
        return c1.ba_2.EndToStart
    }

    fun getCurrentValue(): c1.ba_2 {
        return (anchoredState.g as MutableState<Any?>).value as c1.ba_2
    }
}
