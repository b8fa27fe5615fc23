/*
 * Describes a modifier element that creates, or refreshes in place, a StoreFragment node holding a
 * fixed fraction of 1 and the given start and optional end states.
 */
package app.compose.lazy


import androidx.compose.ui.node.ModifierNodeElement as NodeElement
import androidx.compose.runtime.State as ComposeState

private class OffsetPairElement(
    val start: ComposeState<Float>,
    val end: ComposeState<Float>?
) :
    NodeElement<StoreFragment>() {
    override fun createNode() = StoreFragment().apply {
        fraction = 1f
        startState = start
        endState = end
    }

    override fun updateNode(node: StoreFragment) {
        node.fraction = 1f
        node.startState = start
        node.endState = end
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + 1f.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OffsetPairElement) return false
        // start is matched by identity and end by equals; when elements differ, Compose calls
        // updateNode on the existing node.
        if (start !== other.start) return false
        if (end != other.end) return false
        return true
    }
}
