/*
 * A modifier element that stores its state on an h0_2 node when it creates or updates it. Equality
 * uses state identity only, so an element holding the same state object compares equal to the
 * previous element.
 */
package app.compose

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Node

class ComposeNodeElement(val state: c0.d_2) : ModifierNodeElement<Modifier.Node>() {
    override fun create(): Node {
        val node = h0_2()
        node.K = state
        return node
    }

    override fun update(node: Node) {
        val composeNode = node as h0_2
        composeNode.K = state
        y2.l_2.v(composeNode).F()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ComposeNodeElement && state === other.state)
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }
}
