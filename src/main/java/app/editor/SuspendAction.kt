package app.editor

import kotlinx.coroutines.CoroutineScope

internal class SuspendAction(val animator: FlingAnimator, val kind: Int) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 0 runs a fling, and any other kind resets the animator.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                animator.fling()
            }
            else -> {
                animator.reset()
            }
        }
    }
}
