/*
 * A modifier element that sets the state, the content lambda and horizontal orientation on an n0_2
 * node. It writes the same three fields on create and on update.
 */
package app.compose

import androidx.compose.foundation.gestures.Orientation as p2_2
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Node

internal class HorizontalLayoutElement<T>(
    val state: c0.z_2,
    val content: Function2<Any?, Any?, Any?>
) : ModifierNodeElement<Modifier.Node>() {

    override fun create(): Node {
        val node = n0_2()
        node.K = state
        node.L = content
        node.M = p2_2.Horizontal
        return node
    }

    override fun update(node: Node) {
        val measureNode = node as n0_2
        measureNode.K = state
        measureNode.L = content
        measureNode.M = p2_2.Horizontal
    }

    /**
     * state is compared with equals but content by identity, so a new lambda instance makes the
     * elements unequal. Orientation is fixed, so it is not compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is HorizontalLayoutElement<*> &&
            state == other.state &&
            content === other.content
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + content.hashCode()
        // The hash includes the fixed horizontal orientation even though equals ignores it.
        result = 31 * result + p2_2.Horizontal.hashCode()
        return result
    }
}
