package app.state.value

import a2.q_2
import app.callback.ActionHandler
import androidx.compose.ui.node.ModifierNodeElement

internal class ValueStateSource(
    val key: ActionHandler
) : ModifierNodeElement() {
    /**
     * Each call builds a new request bound to this key. h rebinds an existing one.
     */
    override fun d(): q_2 {
        val c = CacheDirRequest()
        c.handler = key
        return c
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ValueStateSource) {
            return false
        }
        // Equality is by key identity. Two sources with equal but distinct keys are not equal.
        return key === other.key
    }

    override fun h(q: q_2) {
        (q as CacheDirRequest).handler = key
    }

    override fun hashCode(): Int {
        return false.hashCode() * 31 + key.hashCode()
    }
}
