package app.state.keyed

import a2.q_2
import androidx.compose.ui.node.ModifierNodeElement

object EmptyStateSource : ModifierNodeElement() {
    override fun d(): q_2 {
        val c = BackupScreen()
        return c
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun h(q: q_2) {
        (q as BackupScreen)
    }

    /**
     * This is a single object with identity equality, so a fixed hash stays consistent.
     */
    override fun hashCode(): Int {
        return 1739042953
    }
}
