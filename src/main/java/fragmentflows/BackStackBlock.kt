package fragmentflows

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Producer of a fragment manager's back stack for a callback flow; [kind] 4 sends the current
 * entries of [fragmentManager] and then the entries after each change, until the flow is closed.
 * [completion] is not used.
 */
class BackStackBlock(
    @JvmField val kind: Int,
    @JvmField val fragmentManager: FragmentManager,
    @JvmField val completion: Any?
) : suspend (ProducerScope<List<FragmentManager.BackStackEntry>>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<List<FragmentManager.BackStackEntry>>) {
        when (kind) {
            4 -> {
                val listener = FragmentManager.OnBackStackChangedListener { scope.trySend(entries()) }
                scope.trySend(entries())
                fragmentManager.addOnBackStackChangedListener(listener)
                scope.awaitClose { fragmentManager.removeOnBackStackChangedListener(listener) }
            }
            else -> throw IllegalArgumentException("Unknown producer kind $kind")
        }
    }

    private fun entries(): List<FragmentManager.BackStackEntry> =
        (0 until fragmentManager.backStackEntryCount).map { fragmentManager.getBackStackEntryAt(it) }
}
