package app.state.keyed

import a2.q_2
import app.cache.CacheKey
import androidx.compose.ui.node.ModifierNodeElement

internal class KeyedStateSource(
    val key: CacheKey
) : ModifierNodeElement() {

    override fun d(): q_2 {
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

    override fun h(q: q_2) {
        (q as CacheRoot)
            .key = key
    }

    override fun hashCode(): Int {
        // This is consistent with equals, because equal instances always hold the same key object.
        return key.hashCode()
    }
}
