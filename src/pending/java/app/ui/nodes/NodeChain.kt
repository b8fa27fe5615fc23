/*
 * Keeps an ordered vector of NodeChunk entries and runs each through AppHelper.runForNode with a
 * DatabaseProvider built from the owner.
 */
package app.ui.nodes

import collection.NodeVector
import app.util5.AppHelper
import providers.DatabaseProvider
import scope.ScopeHolder

class NodeChain {
    val entries = NodeVector(arrayOfNulls<NodeChunk>(16))

    /**
     * Execute all nodes in this chain.
     */
    public suspend fun runAll(owner: ScopeHolder) {
        val entriesL = entries.content
        // Loops to size rather than array length, since the array has spare capacity.
        for (i in 0 until entries.size) {
            val n = entriesL[i] as NodeChunk
            AppHelper.runForNode(n, DatabaseProvider(owner, 3))
        }
    }
}
