package app.tasks

import android.content.Context
import app.adapter.AdapterBridge2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend bodies selected by [kind], run in a coroutine scope. Kind 4 (AdapterServiceConnection,
 * a sensor adapter service reconnected) initialises the bridge in [first] again with the new
 * parser in [second] and the context in [third], through AdapterBridge2.initAdapter.
 */
class SuspendTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Body [kind] with two values, [first] and [second], as StartScreen's splash exit (kind 7,
     * DelegatingCallback.onCreateScreen) and the local products of the billing store (kind 15,
     * BillingStoreAdapter) start it.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) :
        this(first, second, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> (first as AdapterBridge2).initAdapter(second as g90.c_2, third as Context)
            else -> throw IllegalStateException("SuspendTask kind $kind has no body")
        }
    }
}
