package app.state

import androidx.compose.runtime.MutableState

/**
 * A remembered callback of a merged composable lambda that flips the boolean held in [state]:
 * kind 6 is the list's expand toggle, kind 21 the section toggle's expand-state setter.
 */
class StateAction(private val state: Any?, private val kind: Int) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            6, 21 -> {
                val target = state as MutableState<Any?>
                target.value = !(target.value as Boolean)
            }
            else -> throw IllegalArgumentException("StateAction kind $kind")
        }
    }
}
