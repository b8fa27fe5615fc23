package app.merge

import app.startup.StartupLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Combine transform that runs StartupLambda's branch of the same number: NotificationsViewModel
 * passes 2, which merges the messages and announcements into the sorted notification list.
 */
class ItemsMergeLambda(branch: Int, captured: Any?, completion: Continuation<Any?>?) : suspend (Any?, Any?) -> Any? {
    private val lambda = StartupLambda(branch, captured, completion)

    override suspend fun invoke(first: Any?, second: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation -> lambda.invoke(first, second, continuation) }
}
