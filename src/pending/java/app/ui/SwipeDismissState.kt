/*
 * Wraps an anchored state built from initialValue. settle animates it to StartToEnd,
 * getTargetValue reads a direction from the sign of state.e.g(), and getCurrentValue returns the
 * value held in its g state.
 */
package app.ui

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.compose.runtime.MutableState

class SwipeDismissState(initialValue: androidx.compose.material3.SwipeToDismissBoxValue, val onDismiss: Function1<*, *>) {
    val anchoredState: c0.z_2 = c0.z_2(initialValue)

    // animates the anchored state to StartToEnd
    suspend fun settle() {
        val state = anchoredState
        val spec = if (state.g()) {
            state.snapAnimationSpec
        } else {
            c0.b_2.a
        }
        suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
            state.b(androidx.compose.material3.SwipeToDismissBoxValue.StartToEnd, androidx.compose.foundation.MutatePriority.Default, c0.f_2(state, spec, null), cont)
        }
    }

    fun getTargetValue(): androidx.compose.material3.SwipeToDismissBoxValue {
        val state = anchoredState
        // Zero and NaN both give Settled; 12.5 gives StartToEnd and -12.5 gives EndToStart.
        if (state.e.g() == 0.0f || state.e.g().isNaN()) {
            return androidx.compose.material3.SwipeToDismissBoxValue.Settled
        }
        if (state.e.g() > 0.0f) {
            return androidx.compose.material3.SwipeToDismissBoxValue.StartToEnd
        }
        return androidx.compose.material3.SwipeToDismissBoxValue.EndToStart
    }

    fun getCurrentValue(): androidx.compose.material3.SwipeToDismissBoxValue {
        // Fails if the state holds anything but a SwipeToDismissBoxValue, null included.
        return (anchoredState.g as MutableState<Any?>).value as androidx.compose.material3.SwipeToDismissBoxValue
    }
}
