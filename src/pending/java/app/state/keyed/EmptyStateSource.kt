/*
 * Singleton modifier element where create builds a fresh BackupScreen node and update only casts
 * the node; identity equality and a fixed hash make every use compare equal.
 */
package app.state.keyed

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Node

object EmptyStateSource : ModifierNodeElement<Modifier.Node>() {
    override fun create(): Node {
        val c = BackupScreen()
        return c
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun update(q: Node) {
        (q as BackupScreen)
    }

    override fun hashCode(): Int {
        return 1739042953
    }
}
