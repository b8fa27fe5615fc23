/*
 * A modifier element that stores its painter on a d1_2 node when it creates or updates it.
 * Equality uses painter identity only, so an element built with the same painter object compares
 * equal.
 */
package app.compose

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Node

class PainterModifierElement(
    val painter: a1.i0_2
) : ModifierNodeElement<Modifier.Node>() {
    override fun create(): Node {
        val node = d1_2()
        node.K = painter
        return node
    }

    override fun update(node: Node) {
        val painterNode = node as d1_2
        painterNode.K = painter
        y2.l_2.v(painterNode).F()
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is PainterModifierElement && painter === other.painter)

    override fun hashCode(): Int = painter.hashCode()
}
