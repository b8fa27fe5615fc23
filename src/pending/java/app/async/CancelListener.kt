package app.async

/**
 * Cancellation handler that runs DispatchLambda's action of the same kind: FileUtils passes kind 0
 * with the awaited ListenableFuture, which cancels the future when the coroutine is cancelled.
 */
class CancelListener(target: Any?, kind: Int) : (Throwable?) -> Unit {
    private val action = DispatchLambda(target, kind)

    override fun invoke(cause: Throwable?) {
        action.invoke(cause)
    }
}
