/*
 * Wraps a node from the factory for the key as the single delegate of a BindingNode. Compose
 * compares elements by key and factory through equals and hashCode, and update swaps in a freshly
 * created delegate.
 */
package app.tasks

import app.callback.DetailCallback
import androidx.compose.ui.node.ModifierNodeElement as NodeElement

// Element that replaces the node's delegate, built from the key, on every update.
internal class NodeBinding(
    val key: DetailCallback,
    val factory: NodeFactory
) : NodeElement<BindingNode>() {

    override fun create(): BindingNode {
        val delegate = factory.createNode(key)
        val node = BindingNode()
        node.delegate = delegate
        node.addDelegate(delegate)
        return node
    }

    override fun update(node: BindingNode) {
        val newElement = factory.createNode(key)
        val oldProvider = node.delegate
        // The old delegate is removed before the new one is added, so the node never holds both.
        node.removeDelegate(oldProvider)
        node.delegate = newElement
        node.addDelegate(newElement)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeBinding) return false
        return key == other.key && factory == other.factory
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + factory.hashCode()
        return result
    }
}
