/*
 * Compose element that creates NodeChunk nodes bound to a NodeChain. Equality and hash depend only
 * on the chain, so Compose calls update only when the chain changes.
 */
package app.ui.nodes

import androidx.compose.ui.node.ModifierNodeElement as NodeElementBase
import androidx.compose.ui.Modifier.Node as BaseNode

class NodeElement(
    val chain: NodeChain
) : NodeElementBase<BaseNode>() {
    override fun create(): BaseNode {
        return NodeChunk().apply {
            this.chain = this@NodeElement.chain
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeElement) return false
        if (chain != other.chain) return false
        return true
    }

    /**
     * Removes the node from its previous chain's entries before adding it here, so the old chain
     * no longer runs it.
     */
    override fun update(node: BaseNode) {
        val n = node as NodeChunk
        val chainParent = n.chain
        chainParent?.entries?.remove(n)
        chain.entries.add(n)
        n.chain = chain
    }

    override fun hashCode(): Int {
        return chain.hashCode()
    }
}
