/*
 * Carries a CacheKey into a CacheRoot node: create sets the key on a new node, and update rewrites
 * it on an existing one. Elements are equal only when they hold the same key instance, and the
 * hash follows that key's hashCode.
 */
package app.state.keyed

import app.cache.CacheKey
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Node

internal class KeyedStateSource(
    val key: CacheKey
) : ModifierNodeElement<Modifier.Node>() {

    override fun create(): Node {
        val c = CacheRoot()
        c.key = key
        return c
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is KeyedStateSource) {
            return false
        }
        return key === other.key
    }

    override fun update(q: Node) {
        (q as CacheRoot)
            .key = key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
