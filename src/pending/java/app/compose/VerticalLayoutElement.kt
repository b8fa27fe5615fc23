/*
 * A modifier element that sets the state, the content lambda and vertical orientation on a
 * MeasureNode. update overwrites all three fields on the existing node, so the node uses the
 * latest state and content on its next measure.
 */
package app.compose

import androidx.compose.foundation.gestures.Orientation as p2_2
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Node

internal class VerticalLayoutElement<T>(
    val state: c0.z_2,
    val content: Function2<Any?, Any?, Any?>
) : ModifierNodeElement<Modifier.Node>() {

    override fun create(): Node {
        val node = MeasureNode()
        node.state = state
        node.content = content
        node.orientation = p2_2.Vertical
        return node
    }

    override fun update(node: Node) {
        val measureNode = node as MeasureNode
        measureNode.state = state
        measureNode.content = content
        measureNode.orientation = p2_2.Vertical
    }

    /**
     * state is compared with equals but content by identity, so passing a new lambda instance
     * makes the elements unequal. Orientation is always vertical, so it is not compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is VerticalLayoutElement<*> &&
            state == other.state &&
            content === other.content
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + content.hashCode()
        // The hash mixes in the fixed vertical orientation, so it differs from the horizontal
        // element's hash for the same state and content.
        result = 31 * result + p2_2.Vertical.hashCode()
        return result
    }
}
