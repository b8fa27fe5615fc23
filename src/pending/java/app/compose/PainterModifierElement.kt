package app.compose

import androidx.compose.ui.node.ModifierNodeElement

class PainterModifierElement(
    val painter: a1.i0_2
) : ModifierNodeElement() {
    override fun d(): a2.q_2 {
        val node = d1_2()
        node.K = painter
        return node
    }

    override fun h(node: a2.q_2) {
        val painterNode = node as d1_2
        painterNode.K = painter
        y2.l_2.v(painterNode).F()
    }

    /**
     * Painters are compared by identity, so a new painter instance always counts as a change, even
     * if it looks equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is PainterModifierElement && painter === other.painter)

    override fun hashCode(): Int = painter.hashCode()
}
