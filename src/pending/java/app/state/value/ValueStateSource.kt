/*
 * Carries an ActionHandler into a CacheDirRequest node: create sets it as the handler of a new
 * node, and update replaces the handler on an existing one. Elements are equal only when they hold
 * the same handler instance, and the hash combines a constant with the handler's hashCode, so
 * equal elements hash alike.
 */
package app.state.value

import app.callback.ActionHandler
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Node

internal class ValueStateSource(
    val key: ActionHandler
) : ModifierNodeElement<Modifier.Node>() {
    override fun create(): Node {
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
        return key === other.key
    }

    override fun update(q: Node) {
        (q as CacheDirRequest).handler = key
    }

    override fun hashCode(): Int {
        return false.hashCode() * 31 + key.hashCode()
    }
}
