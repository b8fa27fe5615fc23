package app.editor

import kotlinx.coroutines.CoroutineScope

internal class SuspendAction(val animator: FlingAnimator, val kind: Int) : suspend (CoroutineScope) -> Unit {

    /** Form DispatchingLambda builds it in: the compiled lambda's completion (null) before the kind. */
    constructor(animator: FlingAnimator, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(animator, kind)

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
